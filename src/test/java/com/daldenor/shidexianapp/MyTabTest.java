/*
 * Runs the main screen's fourth tab under Robolectric against a test shop server that is started
 * once for the whole class, so changes made by one test stay visible to the later ones. Each test
 * sets a user through TestShop.logIn, or stores a placeholder id, then builds TabHostActivity and
 * selects the tab. Server data arrives asynchronously, so tests poll with TestShop.waitFor until
 * the expected text or icon appears. The helpers shown and row search the view tree for visible
 * text, started takes the next started intent and checks its target class, and drawableOf reads
 * the resource an image was loaded from.
 */
package com.daldenor.shidexianapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.plus.AppUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.AccountActivity;
import com.daldenor.shidexianapp.activity.AddressListActivity;
import com.daldenor.shidexianapp.activity.BalanceActivity;
import com.daldenor.shidexianapp.activity.BindPhoneNewActivity;
import com.daldenor.shidexianapp.activity.CommonProblemActivity;
import com.daldenor.shidexianapp.activity.InviteFriendsActivity;
import com.daldenor.shidexianapp.activity.LoginActivity;
import com.daldenor.shidexianapp.activity.PushMessageActivity;
import com.daldenor.shidexianapp.activity.RechargeActivity;
import com.daldenor.shidexianapp.activity.UserInfoActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.AfterSaleActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.ArticleDetailH5Activity;
import com.daldenor.shidexianapp.presentation.ui.activity.CollectActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * The step given to every TestShop.waitFor poll in this class.
     */
    private static final Duration STEP = Duration.ofMillis(100);
    /**
     * Its package name serves as the extra key that the screens read their main argument under,
     * such as the recharge mode or the article id.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once per class: every test here shares one server and its data, so a removed favourite
     * or a logout persists into later tests.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    private void login(String uid) {
        TestShop.logIn(uid);
    }

    /** The main screen with its my tab chosen. */
    private static ActivityController<TabHostActivity> myTab() {
        // setup() drives the activity through create, start and resume; only then does the tab
        // click have views to act on.
        ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class).setup();
        controller.get().findViewById(R.id.rl_tab_04).performClick();
        // Idling the main looper runs the work the tab switch posted, so callers see the tab's
        // views already updated.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A shown text view under root reading text, or null. */
    private static TextView shown(View root, String text) {
        // Hidden subtrees are skipped, so text inside a GONE badge or view does not count as
        // found; the search is depth-first and returns the first match.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of any CharSequence, so styled or spannable text
        // still matches a plain String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent started(Activity activity, Class<?> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks
        // the next start in order and a second call for the same click would see a different one
        // or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The simple class name is the failure message, so a missing start names the screen that
        // was expected.
        assertNotNull(type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int drawableOf(ImageView view) {
        // getCreatedFromResId gives the drawable resource the image was inflated from, which is
        // how tests tell the plain icon from the marked one.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The row of list that shows text. */
    private static View row(RecyclerView list, String text) {
        // Only children currently attached to the RecyclerView are searched, so a row scrolled out
        // of view is not found; callers scroll to it first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * The my tab shows the user, the order counts by state (a badge only above 0), the
     * favourites, often-bought goods and the share title, and each entry opens its screen.
     */
    @Test
    public void myTabShowsTheUserAndOpensEachEntry() {
        login("1001");
        TabHostActivity host = myTab().get();
        // getRootView widens the search from the header to the whole window, so every part of the
        // tab is covered.
        View tab = host.findViewById(R.id.ll_back1).getRootView();
        // Waiting for both the user's name and a goods count ensures that the user data and the
        // counts have both arrived before anything is asserted.
        TestShop.waitFor(() -> shown(tab, "小鲜") != null && shown(tab, "5个商品") != null, STEP);
        assertNotNull(shown(tab, "￥0.00"));
        assertNotNull(shown(tab, "2个商品"));
        assertNotNull(shown(tab, "送你110元新人大礼包"));
        // Child 1 of each order-state container is its badge: states with a count of 0 keep it
        // GONE, while the comment state shows "1".
        assertEquals(View.GONE, ((ViewGroup) host.findViewById(R.id.ll_waiting_pay)).getChildAt(1).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) host.findViewById(R.id.ll_waiting_service)).getChildAt(1).getVisibility());
        assertNotNull(shown(host.findViewById(R.id.ll_waiting_comment), "1"));

        // Each click is followed at once by started, which consumes that click's intent, so the
        // next entry's check sees only its own start.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.ll_balance, BalanceActivity.class);
        entries.put(R.id.ll_after_sale, AfterSaleActivity.class);
        entries.put(R.id.ll_collect, CollectActivity.class);
        entries.put(R.id.ll_invite_friends, InviteFriendsActivity.class);
        entries.put(R.id.ll_address, AddressListActivity.class);
        entries.put(R.id.ll_bind_phone, BindPhoneNewActivity.class);
        entries.put(R.id.ll_service, CommonProblemActivity.class);
        entries.put(R.id.iv_message, PushMessageActivity.class);
        entries.put(R.id.ll_setting, AccountActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            host.findViewById(entry.getKey()).performClick();
            started(host, entry.getValue());
        }
        ((ViewGroup) host.findViewById(R.id.ll_back1)).getChildAt(0).performClick();
        started(host, UserInfoActivity.class);
        host.findViewById(R.id.ll_recharge).performClick();
        // RechargeActivity reads its mode as an int under the package name, 0 for the plain
        // recharge and 1 for the card recharge; the default of -1 would show the extra was
        // missing.
        assertEquals(0, started(host, RechargeActivity.class).getIntExtra(app.getPackageName(), -1));
        host.findViewById(R.id.ll_card_recharge).performClick();
        assertEquals(1, started(host, RechargeActivity.class).getIntExtra(app.getPackageName(), -1));

        // 退出登录: the tab shows a visitor's, with no "null" in it
        host.findViewById(R.id.ll_setting).performClick();
        AccountActivity account = TestShop.open(AccountActivity.class, host);
        account.findViewById(R.id.btn_user_info_exit).performClick();
        // The exit asks for confirmation; the positive button logs out, and idling lets the tab
        // redraw for a visitor before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the user's name is gone, the comment badge is hidden, and no view reads a
        // literal "null", including the balance.
        assertNull(shown(tab, "小鲜"));
        assertEquals(View.GONE, ((ViewGroup) host.findViewById(R.id.ll_waiting_comment)).getChildAt(1).getVisibility());
        assertNull(shown(tab, "￥null"));
        assertNull(shown(tab, "null"));
    }

    /**
     * A push that names the my tab opens it; logged out, the user's entries open the login screen,
     * service and help open for all.
     */
    @Test
    public void loggedOutEntriesAskForLogin() {
        // Writes a placeholder user id so the host starts as a visitor without calling logIn.
        AppUtils.saveString(app, ShopHelper.userIdKey, "no_value");
        // The string "3" under the package name picks the fourth tab at start, which the
        // isSelected check confirms.
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class,
                new Intent(app, TabHostActivity.class).putExtra(app.getPackageName(), "3")).setup().get();
        assertTrue(host.findViewById(R.id.rl_tab_04).isSelected());
        // Favourites need a user, so the visitor is sent to LoginActivity, while the service entry
        // opens directly.
        host.findViewById(R.id.ll_collect).performClick();
        started(host, LoginActivity.class);
        host.findViewById(R.id.ll_service).performClick();
        started(host, CommonProblemActivity.class);
    }

    /** Messages not yet listed mark the message icon; once listed, the tab shows it plain again. */
    @Test
    public void unreadMessagesMarkTheIconUntilListed() {
        login("1051");
        ActivityController<TabHostActivity> controller = myTab();
        ImageView icon = controller.get().findViewById(R.id.iv_message);
        // User 1051 has messages not yet listed, so the icon switches to the marked drawable once
        // the tab's request returns.
        TestShop.waitFor(() -> drawableOf(icon) == R.drawable.icon_my_message_new, STEP);

        icon.performClick();
        // The message screen is built from the intent the click started, so it receives exactly
        // the extras that the tab sent.
        PushMessageActivity messages = Robolectric.buildActivity(PushMessageActivity.class,
                started(controller.get(), PushMessageActivity.class)).setup().get();
        RecyclerView rows = messages.findViewById(R.id.xrc_push_message);
        // A known row appearing shows that the list request has completed on the server.
        TestShop.waitFor(() -> row(rows, "双十二") != null, STEP);
        messages.finish();
        // Pausing and resuming the host reruns its resume path, which fetches the state again and
        // should bring back the plain icon.
        controller.pause().resume();
        TestShop.waitFor(() -> drawableOf(icon) == R.drawable.icon_my_message, STEP);
    }

    /**
     * The favourites from the my tab: the goods a page at a time (a long press takes one out),
     * the articles tab with the liked articles, each opening its page.
     */
    @Test
    public void favouritesListGoodsAndArticles() {
        login("1101");
        TabHostActivity host = myTab().get();
        host.findViewById(R.id.ll_collect).performClick();
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, started(host, CollectActivity.class)).setup().get();
        RecyclerView goods = collect.findViewById(R.id.xrv_content);
        // User 1101's first page holds 6 goods; scrolling to the last position loads the next
        // page, so the count goes from 6 to 7.
        TestShop.waitFor(() -> collect.getGoodsAdapter().getItemCount() == 6, STEP);
        goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
        TestShop.waitFor(() -> collect.getGoodsAdapter().getItemCount() == 7, STEP);
        // The page just loaded is appended, so the list is scrolled again to attach the new last
        // row.
        goods.scrollToPosition(goods.getAdapter().getItemCount() - 1); // newest first: the oldest is last
        TestShop.waitFor(() -> row(goods, "海南香蕉 1kg") != null, STEP);
        // A long press asks to confirm the removal; the positive button sends it and a toast
        // reports success.
        row(goods, "海南香蕉 1kg").performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), STEP);
        // After the removal the adapter goes from 7 back to 6 items.
        assertEquals(6, collect.getGoodsAdapter().getItemCount());
        // The check matches the compact JSON text of each stored favourite, so it relies on uid
        // and goods_id being serialised side by side in that order.
        for (JsonElement c : ServerState.root(TestShop.server()).getAsJsonArray("collects")) {
            assertFalse(c.toString().contains("\"uid\":\"1101\",\"goods_id\":\"201\""));
        }

        RecyclerView articles = collect.findViewById(R.id.xrv_author);
        // The article list loads alongside the goods list; selecting tab 1 then swaps which list
        // is visible.
        TestShop.waitFor(() -> collect.getArticleAdapter().getItemCount() == 2, STEP);
        collect.getViewBinding().tabLayout.getTabAt(1).select();
        assertEquals(View.VISIBLE, articles.getVisibility());
        assertEquals(View.GONE, goods.getVisibility());
        TestShop.waitFor(() -> row(articles, "秋季养生汤谱") != null, STEP);
        row(articles, "秋季养生汤谱").performClick();
        // The article screen receives the article id as a String under the package name.
        assertEquals("1", started(collect, ArticleDetailH5Activity.class).getStringExtra(app.getPackageName()));
    }
}
