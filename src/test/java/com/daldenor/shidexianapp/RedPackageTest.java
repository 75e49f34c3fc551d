/*
 * Drives the red packet and store bonus screens under Robolectric against a shop server touched
 * once for the class, with user 1051 logged in again before each test. The helpers read the
 * server's bonuses array, type a serial and tap confirm, wait for a given toast text, and bind
 * list rows by hand so their texts can be read without a layout pass. The first test adds five
 * copies of a packet to the bonuses array before opening any screen and takes them out again as
 * its last step. The second builds two bonus lists before claiming from the first, so the second
 * still shows the unclaimed state.
 */
package com.daldenor.shidexianapp;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.AccountActivity;
import com.daldenor.shidexianapp.activity.BonusListActivity;
import com.daldenor.shidexianapp.activity.RedPackageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.IntSupplier;

import shopserver.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Red packets and store bonuses of user 1051. */
@RunWith(RobolectricTestRunner.class)
public class RedPackageTest {
    /**
     * Handed to every TestShop.waitFor call in this class along with its condition.
     */
    private static final Duration STEP = Duration.ofMillis(100);
    private Application app;

    /**
     * Runs once before any test, so both tests read and edit the state that ServerState.root
     * returns for this same server.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        // Each test runs as 1051; the uid check on SDXHB0001 and the bonus id store-91-1051 both
        // depend on it.
        TestShop.logIn("1051");
    }

    /**
     * Scans the bonuses in order and returns the first entry whose bonus_sn equals sn, or null
     * when none does; entries with no bonus_sn key are skipped.
     */
    private static JsonObject bonus(String sn) {
        for (JsonElement e : ServerState.root(TestShop.server()).getAsJsonArray("bonuses")) {
            if (e.getAsJsonObject().has("bonus_sn") && e.getAsJsonObject().get("bonus_sn").getAsString().equals(sn)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void waitToast(String text) {
        // String.valueOf turns the toast's CharSequence into a String, since String.equals is
        // false for any other CharSequence type even with the same text.
        TestShop.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), STEP);
    }

    /**
     * Types the serial into the packet input and taps its confirm view; any server answer only
     * shows later as a toast.
     */
    private static void add(RedPackageActivity packets, String serial) {
        ((EditText) packets.findViewById(R.id.et_red_package)).setText(serial);
        packets.findViewById(R.id.tv_red_package_ok).performClick();
    }

    /** Whether the list's loaded rows hold the packet of this name. */
    private static boolean lists(RecyclerView list, String name) {
        // Stops one short of getItemCount because the last adapter item is the footer. Each row is
        // created and bound by hand instead of read from laid-out children, so rows outside the
        // visible area are checked too.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().onBindViewHolder(row, i);
            if (name.equals(((TextView) row.itemView.findViewById(R.id.tv_red_package_name)).getText().toString())) return true;
        }
        return false;
    }

    /**
     * The account's red packet entry; the expired tab (rows as tall as their content); adding
     * by serial, an empty, an unknown and a taken one; an added packet shows on the reloaded first page.
     */
    @Test
    public void redPacketsByTypeAndAddBySerial() {
        // five more unused packets: two pages (5 a page)
        JsonArray bonuses = ServerState.root(TestShop.server()).getAsJsonArray("bonuses");
        // Five copies of HB20240702 with ids extra-0 to extra-4 and an empty serial: with the
        // original that makes six unused packets, one more than a page of five.
        for (int i = 0; i < 5; i++) {
            JsonObject copy = bonus("HB20240702").deepCopy();
            copy.addProperty("bonus_id", "extra-" + i);
            copy.addProperty("bonus_sn", "");
            bonuses.add(copy);
        }
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, new Intent(app, AccountActivity.class)).setup().get();
        account.findViewById(R.id.ll_account_red_package).performClick();
        RedPackageActivity packets = TestShop.open(RedPackageActivity.class, account);
        android.support.v4.view.ViewPager pager = packets.findViewById(R.id.vp_red_package);
        // Switching to the third tab makes the pager create its fragments; the wait below needs at
        // least three before index 2 is read as the expired page.
        pager.setCurrentItem(2);
        TestShop.waitFor(() -> packets.getSupportFragmentManager().getFragments().size() >= 3, STEP);
        View expiredPage = packets.getSupportFragmentManager().getFragments().get(2).getView();
        XRecyclerView expired = expiredPage.findViewById(R.id.xrv_red_package);
        TestShop.waitFor(() -> expired.getAdapter().getItemCount() == 2, STEP); // one packet and the footer
        RecyclerView.ViewHolder row = expired.getAdapter().createViewHolder(expired, expired.getAdapter().getItemViewType(0));
        expired.getAdapter().onBindViewHolder(row, 0);
        assertEquals("生鲜9折券", ((TextView) row.itemView.findViewById(R.id.tv_red_package_name)).getText().toString());
        assertEquals("9折", ((TextView) row.itemView.findViewById(R.id.tv_red_package_money)).getText().toString());
        // The first child must be shorter than the list itself, which holds when a row wraps its
        // content rather than filling the list's height.
        TestShop.waitFor(() -> expired.getChildCount() > 0 && expired.getChildAt(0).getHeight() > 0, STEP);
        assertTrue(expired.getChildAt(0).getHeight() + " of " + expired.getHeight(), expired.getChildAt(0).getHeight() < expired.getHeight());
        pager.setCurrentItem(0);
        Fragment unusedPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The supplier reads the adapter count again at each call, so every wait sees the current
        // size rather than the one at this line.
        IntSupplier unused = () -> ((RecyclerView) unusedPage.getView().findViewById(R.id.xrv_red_package)).getAdapter().getItemCount();
        TestShop.waitFor(() -> unused.getAsInt() == 6, STEP); // and the footer
        RecyclerView unusedList = unusedPage.getView().findViewById(R.id.xrv_red_package);
        // Scrolling to position 5, the last loaded packet, is what the next wait expects to load
        // the second page, seen as the count rising past 6.
        unusedList.scrollToPosition(5);
        TestShop.waitFor(() -> unused.getAsInt() > 6, STEP);

        // A blank serial is asserted at once with no wait, unlike the unknown and taken serials
        // below, whose toasts come after a server answer.
        add(packets, "  ");
        assertEquals("请输出红包序列号", ShadowToast.getTextOfLatestToast());
        add(packets, "NOSUCH01");
        waitToast("红包序列号不存在");
        add(packets, "SDXHB0001");
        waitToast("添加红包成功");
        // The claim is checked on the server: the uid of SDXHB0001 is now 1051.
        assertEquals("1051", bonus("SDXHB0001").get("uid").getAsString());
        // the unused list loads again from its first page, which holds the added packet
        TestShop.waitFor(() -> unused.getAsInt() == 6 && lists(unusedPage.getView().findViewById(R.id.xrv_red_package), "新人5元红包"), STEP);
        // The same serial a second time takes the already-claimed branch.
        add(packets, "SDXHB0001");
        waitToast("该红包已被领取");
        // Removes every extra- copy from the bonuses array so it holds only its earlier entries
        // again.
        bonuses.asList().removeIf(b -> b.getAsJsonObject().get("bonus_id").getAsString().startsWith("extra-"));
    }

    /** A store bonus is claimed once: a screen opened before the claim can't claim it again. */
    @Test
    public void storeBonusIsClaimedOnce() {
        // Both screens are set up before either claims, so the second holds the row as it was
        // before the claim.
        BonusListActivity first = Robolectric.buildActivity(BonusListActivity.class, new Intent(app, BonusListActivity.class)).setup().get();
        BonusListActivity second = Robolectric.buildActivity(BonusListActivity.class, new Intent(app, BonusListActivity.class)).setup().get();
        RecyclerView one = first.findViewById(R.id.recyclerView);
        RecyclerView two = second.findViewById(R.id.recyclerView);
        TestShop.waitFor(() -> one.getAdapter() != null && two.getAdapter() != null, STEP);
        // Row 0 carries the claim action in txt_06; row 1 is bound on its own to read the discount
        // text in txt_01.
        RecyclerView.ViewHolder row = one.getAdapter().createViewHolder(one, one.getAdapter().getItemViewType(0));
        one.getAdapter().onBindViewHolder(row, 0);
        TextView action = row.itemView.findViewById(R.id.txt_06);
        RecyclerView.ViewHolder discount = one.getAdapter().createViewHolder(one, one.getAdapter().getItemViewType(1));
        one.getAdapter().onBindViewHolder(discount, 1);
        assertEquals("9.5折", ((TextView) discount.itemView.findViewById(R.id.txt_01)).getText().toString());
        assertEquals("立即领取", action.getText().toString());
        action.performClick();
        waitToast("领取成功");
        // Binding row 0 again into the same holder updates action, the TextView held from before,
        // to the post-claim text.
        one.getAdapter().onBindViewHolder(row, 0);
        assertEquals("去使用", action.getText().toString());
        // The second screen's row is bound from its own adapter; tapping its still-offered claim
        // must be turned down by the server.
        RecyclerView.ViewHolder stale = two.getAdapter().createViewHolder(two, two.getAdapter().getItemViewType(0));
        two.getAdapter().onBindViewHolder(stale, 0);
        stale.itemView.findViewById(R.id.txt_06).performClick();
        waitToast("您已领取过该红包");
        // Counts bonuses with id store-91-1051; exactly one means the refused second claim added
        // no packet.
        int packets = 0;
        for (JsonElement e : ServerState.root(TestShop.server()).getAsJsonArray("bonuses")) {
            if (e.getAsJsonObject().get("bonus_id").getAsString().equals("store-91-1051")) packets++;
        }
        assertEquals(1, packets);
    }
}
