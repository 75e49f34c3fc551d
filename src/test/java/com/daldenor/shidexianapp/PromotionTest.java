/*
 * Drives the cart tab and the promotion goods screen under Robolectric against the test server
 * that TestShop starts once for the class, checking each step both on screen and in the server's
 * carts. The single test walks one path: log in as 1050, open the cart tab, and bind the first
 * promotion group by hand. It then follows the group's link into ActSearchActivity and moves the
 * cherry count up and down while the shortfall tip tracks it. Last it picks the gift from the
 * bottom sheet. Server answers arrive asynchronously, so each one is awaited with
 * TestShop.waitFor, polling at STEP.
 */
package com.daldenor.shidexianapp;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.ActSearchActivity;
import com.daldenor.shidexianapp.fragment.Tab03Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A promotion's goods and gifts, reached from the cart tab of user 1050, whose cart the seed fills. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    /**
     * Polling interval handed to each TestShop.waitFor call in this class.
     */
    private static final Duration STEP = Duration.ofMillis(100);

    /**
     * Runs once for the class, so the single test starts from the seed data that fills user 1050's
     * cart.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    /**
     * Reads the text of the TextView with this id under view; a missing id gives a null that fails
     * on the cast call rather than returning null.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The goods row of the list showing this name, or null. */
    private static View row(ViewGroup list, String name) {
        // HomeTest.find gives the matching TextView deep inside a row; climbing parents until the
        // direct child of list yields the whole row, so that row's own buttons can be found, and
        // an absent name passes null straight through.
        View found = HomeTest.find(list, TextView.class, name);
        while (found != null && found.getParent() != list) found = (View) found.getParent();
        return found;
    }

    /**
     * The fruit promotion's group in the cart links to its goods, by its categories; a goods
     * added there brings the promotion's least amount within reach (and taken away, out of it); the
     * gift then picked in the bottom sheet joins the cart.
     */
    @Test
    public void cartGroupOpensPromotionGoodsAndGiftPick() {
        Application app = RuntimeEnvironment.getApplication();
        TestShop.logIn("1050");
        ActivityController<TabHostActivity> tabs = Robolectric.buildActivity(TabHostActivity.class).setup();
        tabs.get().findViewById(R.id.rl_tab_03).performClick();
        // Clicking the tab creates the cart fragment; idling the main looper lets the fragment
        // transaction commit before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cart = null;
        // The manager lists every tab fragment created so far; only the Tab03Fragment's
        // RecyclerView is kept, and if none exists cart stays null and getAdapter fails.
        for (android.support.v4.app.Fragment tab : tabs.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof Tab03Fragment) cart = tab.getView().findViewById(R.id.recyclerView);
        }
        RecyclerView.Adapter<?> groups = cart.getAdapter();
        // The cart's groups come from the server, so the adapter stays empty until that answer is
        // bound.
        TestShop.waitFor(() -> groups.getItemCount() > 0, STEP);
        // the group's row, as the list binds it
        RecyclerView.ViewHolder holder = groups.createViewHolder(cart, groups.getItemViewType(0));
        ((RecyclerView.Adapter) groups).onBindViewHolder(holder, 0);
        View group = holder.itemView;
        assertEquals("水果满59元送香蕉", text(group, R.id.tv_activity_cart_name));
        assertEquals("去凑单", text(group, R.id.tv_activity_cart_tips));
        group.findViewById(R.id.ll_activity_cart_tips).performClick();
        // Robolectric only records the started intent; the promotion screen is then built by hand
        // from it.
        Intent started = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(ActSearchActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ActSearchActivity> controller = Robolectric.buildActivity(ActSearchActivity.class, started).setup();
        ActSearchActivity promotion = controller.get();
        TextView tips = promotion.findViewById(R.id.tv_act_search_tips);
        View giftButton = promotion.findViewById(R.id.tv_act_search_gift);
        // the ticked bananas (2 x 9.90) lack 39.20 of 59
        assertEquals("再买¥39.20，可享受赠品优惠", tips.getText().toString());
        // Below the least amount the gift button is hidden; it shows only once the tip reports the
        // condition met.
        assertEquals(View.GONE, giftButton.getVisibility());
        ViewGroup list = promotion.findViewById(R.id.recyclerView_goods);
        // the first category (domestic fruit) chosen, then the imported fruit
        TestShop.waitFor(() -> row(list, "赣南脐橙 2.5kg") != null, STEP);
        assertEquals("水果满59元送香蕉", text(list, R.id.tv_search_good_act_content));
        HomeTest.find(list, TextView.class, "进口水果").performClick();
        // Waiting for the orange to vanish as well makes sure the list was replaced by the
        // imported category, not merely extended.
        TestShop.waitFor(() -> row(list, "智利车厘子 1kg") != null && row(list, "赣南脐橙 2.5kg") == null, STEP);

        View cherries = row(list, "智利车厘子 1kg");
        cherries.findViewById(R.id.iv_add_car).performClick();
        // a box at its flash price (19.90) still lacks 19.30; two reach it
        TestShop.waitFor(() -> tips.getText().toString().equals("再买¥19.30，可享受赠品优惠"), STEP);
        // The goods added from the promotion screen is stored with act_id 1, tying the cart line
        // for goods 206 to this promotion.
        assertTrue(TestShop.server().find("carts", c -> c.get("uid").getAsString().equals("1050")
                && c.get("goods_id").getAsString().equals("206") && c.get("act_id").getAsString().equals("1")) != null);
        // The row is looked up again instead of reusing cherries, so a rebound row is still found;
        // two boxes give 19.80 + 2 x 19.90 = 59.60, which clears 59.
        row(list, "智利车厘子 1kg").findViewById(R.id.iv_jia).performClick();
        TestShop.waitFor(() -> tips.getText().toString().equals("已满足条件，可享受赠品优惠"), STEP);
        assertEquals(View.VISIBLE, giftButton.getVisibility());
        // Taking one box away returns the total to 39.70 and the same 19.30 shortfall, and hides
        // the gift button again.
        row(list, "智利车厘子 1kg").findViewById(R.id.iv_jian).performClick();
        TestShop.waitFor(() -> tips.getText().toString().equals("再买¥19.30，可享受赠品优惠"), STEP);
        assertEquals(View.GONE, giftButton.getVisibility());
        // The second box is added back so the gift sheet can be opened.
        row(list, "智利车厘子 1kg").findViewById(R.id.iv_jia).performClick();
        TestShop.waitFor(() -> giftButton.getVisibility() == View.VISIBLE, STEP);

        // the gift sheet: one pick allowed
        giftButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView gifts = sheet.findViewById(R.id.lv_act_gift);
        // The first gift row is built straight from the ListView's adapter rather than taken from
        // a laid-out child.
        View banana = gifts.getAdapter().getView(0, null, gifts);
        assertEquals("海南香蕉 1kg", text(banana, R.id.tv_good_name));
        banana.performClick();
        assertEquals("已领取1/1件", text(sheet.getWindow().getDecorView(), R.id.tv_act_gift_status));
        sheet.findViewById(R.id.tv_act_gift_ok).performClick();
        // Confirming the pick finishes the promotion screen once the server has accepted the gift.
        TestShop.waitFor(promotion::isFinishing, STEP);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Goods 201 is in the cart with a giving field, marking it as the gift rather than a
        // bought line.
        assertTrue(TestShop.server().find("carts", c -> c.get("uid").getAsString().equals("1050")
                && c.get("goods_id").getAsString().equals("201") && c.has("giving")) != null);
        // Both controllers are driven through pause, stop and destroy so each activity's lifecycle
        // ends within the test.
        controller.pause().stop().destroy();
        tabs.pause().stop().destroy();
    }
}
