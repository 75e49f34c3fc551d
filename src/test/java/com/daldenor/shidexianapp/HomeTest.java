/*
 * Runs the home tab of TabHostActivity against the shared test server and checks its category
 * pages, its sections and the screens that those sections open. find(), page() and section()
 * locate views: a depth-first search by type and text, a pager page found by its left edge, and a
 * list section found by its adapter view type. Tests wait on TestShop.waitFor until server replies
 * are shown, tap views, and then read either the next started intent or the server's rows. Because
 * the server state lasts for the whole class, any test that edits it (goods stock, notices) puts
 * the old values back. freshStart and closeScreens reset the static ShopHelper fields and the
 * location property that the tests change.
 */
package com.daldenor.shidexianapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.plus.AppUtils;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.AddressListActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.activity.PushMessageActivity;
import com.daldenor.shidexianapp.activity.SecKillListActivity;
import com.daldenor.shidexianapp.activity.SubjectDetailActivity;
import com.daldenor.shidexianapp.activity.WebViewActivity;
import com.daldenor.shidexianapp.view.AdvertisementDialog;
import com.daldenor.shidexianapp.view.UniversalGoodsView;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeHot;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeHotOneGoods;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeNotice;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSecKillGoods;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomePreferred1Line2Goods;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import shopserver.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The interval handed to every TestShop.waitFor call in this class.
     */
    private static final Duration STEP = Duration.ofMillis(100);
    @Rule
    public final TestShop.Screens screens = new TestShop.Screens();

    /**
     * The server is started once for the whole class, so the edits a test makes to its rows stay
     * visible to later tests unless they are undone.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    @Before
    public void freshStart() {
        // The home's section lists, the delivery address and its day flag are static, so they are
        // cleared to make each home load them again.
        ShopHelper.homeTypeList.clear();
        ShopHelper.homeTypeListAlt.clear();
        ShopHelper.deliveryAddress = "";
        ShopHelper.deliveryIsDay = "";
        // The refresh and tracking flags are set back on in case an earlier test switched them
        // off.
        ShopHelper.refreshEnabled = true;
        ShopHelper.trackingEnabled = true;
    }

    @After
    public void closeScreens() {
        // positionWithoutDeliveryAsksForAddress sets this property, and clearing it here stops
        // later homes from using that position.
        System.clearProperty("shop.location");
    }

    private static void login() {
        TestShop.logIn("1001");
    }

    private TabHostActivity home() {
        // Starts the home with an empty Intent, so the home picks its first category itself.
        return screens.start(TabHostActivity.class, new Intent());
    }

    /** The first view of a type under root whose text is text (any text when null). */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type, String text) {
        // The root is checked before its children, so the result is the first match in depth-first
        // pre-order. A non-null text only matches TextViews, and contentEquals lets styled text
        // match too.
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText()))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        // Null when nothing under root matches; callers poll on this inside waitFor.
        return null;
    }

    private static View page(TabHostActivity tabs, int index) {
        ViewPager pager = tabs.findViewById(R.id.viewPager_goods);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager lays page i out at i times its width, so with a width of 1080 page 2 is
            // the child whose left edge is 2160. A width of 0 means there is no layout yet, and
            // then every page would sit at 0.
            if (pager.getWidth() > 0 && child.getLeft() == index * pager.getWidth()) return child;
        }
        return null;
    }

    /** The home tab shows the delivery address, the category tabs, the first page's sections and the ad popup. */
    @Test
    public void homeTabShowsAddressCategoriesSectionsAndAd() {
        login();
        TabHostActivity tabs = home();
        TabLayout categories = tabs.findViewById(R.id.tl_home);
        // Polls until the three category tabs and the first page's notice section have both come
        // from the server.
        TestShop.waitFor(() -> categories.getTabCount() == 3 && page(tabs, 0) != null
                && find(page(tabs, 0), ClassifyHomeNotice.class, null) != null, STEP);
        assertEquals("水果", categories.getTabAt(1).getText());
        TextView address = tabs.findViewById(R.id.txt_address);
        // The address label puts the delivery day in front of the user's default address.
        TestShop.waitFor(() -> "次日送达：幸福小区3号楼".contentEquals(address.getText()), STEP);
        // The first page arrives as a single page of four modules: notice, menu, seckill and goods
        // strip.
        RecyclerView sections = page(tabs, 0).findViewById(R.id.rv_classify_home);
        // one page of four modules: notice, menu, seckill, goods strip
        assertEquals(4, sections.getAdapter().getItemCount());

        // The ad popup comes after the page data, so the test waits for it before checking that it
        // is showing.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdvertisementDialog, STEP);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tabs.findViewById(R.id.ll_home_address).performClick();
        // Each header button starts its own screen, checked through the intent it queues.
        assertEquals(AddressListActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        tabs.findViewById(R.id.ll_home_message).performClick();
        assertEquals(PushMessageActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // a category tab shows its own page
        categories.getTabAt(1).select();
        // Selecting a tab moves the pager to the same index.
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.viewPager_goods)).getCurrentItem());
    }

    /** A category named on the bus (1-based, as messages send it; 0 as the WeChat login sends it) is selected. */
    @Test
    public void homeTabTagSelectsCategory() {
        login();
        TabHostActivity tabs = home();
        TabLayout categories = tabs.findViewById(R.id.tl_home);
        TestShop.waitFor(() -> categories.getTabCount() == 3, STEP);
        ViewPager pager = tabs.findViewById(R.id.viewPager_goods);
        // The bus tag counts from 1, so "3" selects pager item 2, and "0" selects the first item.
        EventBus.getDefault().post(ShopHelper.homeTabTag + "3");
        assertEquals(2, pager.getCurrentItem());
        EventBus.getDefault().post(ShopHelper.homeTabTag + "0");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, categories.getTabCount());
        // a location change keeps one set of category tabs
        EventBus.getDefault().post(ShopHelper.indexLocationAction);
        // After the location event, the test still expects three tabs, not a second set added
        // after the first.
        TestShop.waitFor(() -> true, STEP);
        assertEquals(3, categories.getTabCount());
        // a home opened again over the kept categories selects one named by its url
        TabHostActivity again = home();
        // The categories are kept in static ShopHelper lists, so a second home builds its tabs
        // from them.
        TestShop.waitFor(() -> ((TabLayout) again.findViewById(R.id.tl_home)).getTabCount() == 3, STEP);
        // The classify tag counts from 1 as well, so "3" moves the new home's pager to item 2.
        EventBus.getDefault().post(ShopHelper.homeTabClassifyTag + "3");
        assertEquals(2, ((ViewPager) again.findViewById(R.id.viewPager_goods)).getCurrentItem());
    }

    /** The number of this goods in user 1001's cart, as the server keeps it. */
    private static int cart(String goodsId) {
        JsonObject line = TestShop.server().find("carts", c -> c.get("uid").getAsString().equals("1001")
                && c.get("goods_id").getAsString().equals(goodsId));
        return line == null ? 0 : line.get("number").getAsInt();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The fruit page's hot tiles and one-goods rows are goods cards: a row adds to the cart and
     * opens its goods; the next page brings a hot goods alone and two-a-row recommendations.
     */
    @Test
    public void goodsSectionsAddToCartAndLoadMore() {
        login();
        // the kiwis are not in 1001's cart (counts kept by earlier screens put back)
        ShopHelper.setCountByType(false, "207", 0);
        TabHostActivity tabs = home();
        TabLayout categories = tabs.findViewById(R.id.tl_home);
        TestShop.waitFor(() -> categories.getTabCount() == 3, STEP);
        categories.getTabAt(1).select();
        // Selecting the fruit tab loads its page, and the test polls until its hot section is
        // bound.
        TestShop.waitFor(() -> page(tabs, 1) != null && find(page(tabs, 1), ClassifyHomeHot.class, null) != null, STEP);
        View fruit = page(tabs, 1);
        RecyclerView sections = fruit.findViewById(R.id.rv_classify_home);
        assertEquals("海南香蕉 1kg", text(find(fruit, ClassifyHomeHot.class, null), R.id.txt_name));
        // View type 111 is the one-goods row; section() scrolls to it and returns its bound view.
        View kiwi = section(sections, 111);
        assertEquals("新西兰奇异果 6个", text(kiwi, R.id.txt_name));
        kiwi.findViewById(R.id.iv_add_car).performClick();
        TestShop.waitFor(() -> "1".equals(text(kiwi, R.id.txt_count)), STEP);
        kiwi.findViewById(R.id.iv_jia).performClick();
        TestShop.waitFor(() -> "2".equals(text(kiwi, R.id.txt_count)), STEP);
        // An add tap followed by a plus tap leaves two pieces of goods 207 in the server's cart.
        assertEquals(2, cart("207"));
        ((View) kiwi.findViewById(R.id.root)).performClick();
        // A tap on the row's root opens the goods page with goods_id 207.
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("207", started.getStringExtra("goods_id"));
        // the hot section's title links to its subject page
        section(sections, 112).findViewById(R.id.root).performClick();
        // Type 112 is the hot section's title, and it opens subject "3" under the package-name
        // extra.
        started = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra(tabs.getPackageName()));

        // A scroll this large reaches the end and triggers the next page; the test waits until the
        // last section's type is 109.
        sections.scrollBy(0, 100000);
        TestShop.waitFor(() -> sections.getAdapter().getItemViewType(sections.getAdapter().getItemCount() - 1) == 109, STEP);
        assertEquals("赣南脐橙 2.5kg", text(section(sections, 117), R.id.txt_name));
        assertEquals("海南香蕉 1kg", text(section(sections, 109), R.id.txt_name));
    }

    /** The view of the first section of a view type, scrolled to. */
    private static View section(RecyclerView sections, int viewType) {
        // Walks forward from position 0 to the first section of the wanted type, then scrolls
        // there and waits until a view holder is bound at that position.
        int at = 0;
        while (sections.getAdapter().getItemViewType(at) != viewType) at++;
        sections.scrollToPosition(at);
        int position = at;
        TestShop.waitFor(() -> sections.findViewHolderForAdapterPosition(position) != null, STEP);
        return sections.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The seckill section opens the sessions; the running one counts down to its end. */
    @Test
    public void seckillSectionOpensSessionsWithCountdown() {
        login();
        // Sets the cherries' stock to 0 on the server before the seckill screen loads, so their
        // card is built as sold out.
        JsonObject cherries = ServerState.row(TestShop.server(), "goods", "goods_id", "206");
        cherries.addProperty("goods_number", "0"); // sold out
        Intent started = seckillFromHome();
        assertEquals(SecKillListActivity.class.getName(), started.getComponent().getClassName());

        Activity seckill = screens.start(SecKillListActivity.class, started);
        RecyclerView sessions = seckill.findViewById(R.id.rv_sec_kill_list_time);
        // the ended 08:00 session is not offered
        assertEquals(2, sessions.getAdapter().getItemCount());
        // Of the sessions, only two are offered, because the morning one has already ended.
        TextView tips = seckill.findViewById(R.id.tv_sec_kill_tips);
        // The tips show the end countdown while the shown session is running.
        TestShop.waitFor(() -> tips.getText().toString().startsWith("距本场结束"), STEP);
        // buy: the running session's banana comes in at its least number (2), at its price (5.90)
        TextView money = seckill.findViewById(R.id.tv_search_cart_money);
        // The money label is emptied and the cart refreshed, so the value read next is the
        // server's current total and not an older one.
        money.setText("");
        ShopHelper.refreshCart(seckill);
        TestShop.waitFor(() -> money.getText().length() > 0, STEP);
        double before = Double.parseDouble(money.getText().toString().substring(1));
        View banana = card(seckill, "海南香蕉 1kg");
        assertEquals("马上抢", text(banana, R.id.iv_jia));
        banana.findViewById(R.id.iv_jia).performClick();
        TestShop.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()), STEP);
        // The banana goes into the cart at its least number of 2 at 5.90 each, which is 2 × 5.90 =
        // 11.8 added to the money.
        assertEquals(2, cart("201"));
        assertEquals(before + 11.8, Double.parseDouble(money.getText().toString().substring(1)), 0.001);
        // sold out: the cherries' button takes no taps
        View soldOut = card(seckill, "智利车厘子 1kg");
        // The stock is put back right after the card has been found, because the server is shared;
        // the card keeps its sold-out state.
        cherries.addProperty("goods_number", "40");
        assertEquals("已抢光", text(soldOut, R.id.iv_jia));
        // A sold-out card's button has no click listener at all, so taps on it do nothing.
        assertFalse(soldOut.findViewById(R.id.iv_jia).hasOnClickListeners());

        ((ViewPager) seckill.findViewById(R.id.vp_sec_kill)).setCurrentItem(1);
        // Page 1 is the coming session, so the tips switch to the countdown until it starts.
        TestShop.waitFor(() -> tips.getText().toString().startsWith("距本场开始"), STEP);
        // remind me: the coming session's durian, once
        View durian = card(seckill, "泰国金枕榴莲 2kg");
        assertEquals("提醒我", text(durian, R.id.iv_jia));
        durian.findViewById(R.id.iv_jia).performClick();
        // The card is looked up again, because the list may rebind its views after the reply.
        TestShop.waitFor(() -> "已订阅".equals(text(card(seckill, "泰国金枕榴莲 2kg"), R.id.iv_jia)), STEP);
        assertEquals("开抢前将提醒您", ShadowToast.getTextOfLatestToast());
        // The reminder is stored on the server for user 1001 and goods 213.
        assertTrue(TestShop.server().find("seckill_reminders", r -> r.get("uid").getAsString().equals("1001")
                && r.get("goods_id").getAsString().equals("213")) != null);
    }

    /** A coming session that starts while shown: the strip marks the session that the pager shows. */
    @Test
    public void seckillSessionStartKeepsStripOnThePagersSession() {
        login();
        Intent started = seckillFromHome();
        // buyNowGroups is static and filled by the home's seckill section; the first goods of the
        // second group is moved to start 3 seconds from now.
        ClassifyHomeSecKillGoods.buyNowGroups.get(1).getGoods_list().get(0)
                .setBuy_now_start_time((int) (System.currentTimeMillis() / 1000 + 3));
        Activity seckill = screens.start(SecKillListActivity.class, started);
        ViewPager pager = seckill.findViewById(R.id.vp_sec_kill);
        pager.setCurrentItem(1);
        TextView tips = seckill.findViewById(R.id.tv_sec_kill_tips);
        // The first wait sees the before-start countdown; the second sees it turn into the end
        // countdown once the start time passes.
        TestShop.waitFor(() -> tips.getText().toString().startsWith("距本场开始"), STEP);
        TestShop.waitFor(() -> tips.getText().toString().startsWith("距本场结束"), STEP);
        RecyclerView sessions = seckill.findViewById(R.id.rv_sec_kill_list_time);
        TestShop.waitFor(() -> sessions.getChildCount() == 2, STEP);
        for (int i = 0; i < 2; i++) {
            TextView time = sessions.getChildAt(i).findViewById(R.id.tv_sec_kill_time);
            // Only the session at the pager's current item has its time drawn in 0xfffc4661; the
            // other session must not have that colour.
            assertEquals(i == pager.getCurrentItem(), time.getCurrentTextColor() == 0xfffc4661);
        }
    }

    /** What the home page's seckill section starts when its button is tapped. */
    private Intent seckillFromHome() {
        TabHostActivity tabs = home();
        // The seckill button's text appears only after the first page's sections arrive.
        TestShop.waitFor(() -> page(tabs, 0) != null && find(page(tabs, 0), TextView.class, "去抢购") != null, STEP);
        find(page(tabs, 0), TextView.class, "去抢购").performClick();
        return shadowOf(tabs).getNextStartedActivity();
    }

    /** The goods card showing this name. */
    private static View card(Activity screen, String name) {
        // Climbs from the name's TextView up through its parents to the goods card that encloses
        // it.
        View card = find(screen.getWindow().getDecorView(), TextView.class, name);
        while (!(card instanceof UniversalGoodsView)) card = (View) card.getParent();
        return card;
    }

    /** A section's link opens the page it names. */
    @Test
    public void noticeLinkOpensItsPage() throws IOException {
        login();
        TabHostActivity tabs = home();
        TestShop.waitFor(() -> page(tabs, 0) != null && find(page(tabs, 0), ClassifyHomeNotice.class, null) != null, STEP);
        View notice = find(page(tabs, 0), ClassifyHomeNotice.class, null);
        find(notice, TextView.class, "今日下单满99元免配送费").performClick();
        // The intent is started from the application, so it is read from the application's shadow
        // and not the activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ShopHelper.apiHost + "/page/freeship", started.getStringExtra("url"));
        // A real HTTP request to the link has to come back with status 200 from the test server.
        assertEquals(200, ((HttpURLConnection) new URL(started.getStringExtra("url")).openConnection()).getResponseCode());
    }

    /** A notice section left without notices shows an empty line. */
    @Test
    public void noticeSectionWithoutNotices() {
        // This is the first module of the first home template, the notice section.
        JsonObject section = ServerState.root(TestShop.server()).getAsJsonArray("home_templates").get(0).getAsJsonObject()
                .getAsJsonArray("modules").get(0).getAsJsonObject();
        // The removed notices are kept so that the finally block can restore them for the other
        // tests.
        JsonElement notices = section.remove("notices_new");
        try {
            login();
            TabHostActivity tabs = home();
            TestShop.waitFor(() -> page(tabs, 0) != null && find(page(tabs, 0), ClassifyHomeNotice.class, null) != null, STEP);
            TextView notice = find(page(tabs, 0), ClassifyHomeNotice.class, null).findViewById(R.id.tv_tv_classify_home_notice);
            assertEquals("", notice.getText().toString());
        } finally {
            section.add("notices_new", notices);
        }
    }

    /** The home, signed in, on its night-market page once that page's sections have come. */
    private TabHostActivity nightMarket() {
        login();
        TabHostActivity tabs = home();
        TabLayout categories = tabs.findViewById(R.id.tl_home);
        TestShop.waitFor(() -> categories.getTabCount() == 3, STEP);
        categories.getTabAt(2).select();
        // Tab 2's sections have come once the night-market seckill title is shown.
        TestShop.waitFor(() -> page(tabs, 2) != null && find(page(tabs, 2), TextView.class, "夜市秒杀") != null, STEP);
        return tabs;
    }

    /** A category page whose seckill has no running or coming session says so. */
    @Test
    public void emptySeckillSaysNoneRunning() {
        TabHostActivity tabs = nightMarket();
        // This page's seckill has no running or coming session, so the tap shows a toast and
        // starts nothing.
        find(page(tabs, 2), TextView.class, "去抢购").performClick();
        assertEquals("暂无秒杀活动", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(tabs).getNextStartedActivity());
    }

    /** The night-market page's notice rows, its pictures (a carousel, two columns, a pair) and a recommended album. */
    @Test
    public void nightMarketShowsNoticeRowsPicturesAndAlbum() {
        TabHostActivity tabs = nightMarket();
        RecyclerView sections = page(tabs, 2).findViewById(R.id.rv_classify_home);
        // Type 119 holds the notice rows; its third row is hidden, which suggests only two notices
        // came.
        ViewGroup notices = section(sections, 119).findViewById(R.id.root);
        assertEquals("当季鲜果专辑上新", ((TextView) ((ViewGroup) notices.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals(View.GONE, notices.getChildAt(2).getVisibility());
        // The first notice row opens goods 206.
        notices.getChildAt(0).performClick();
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("206", started.getStringExtra("goods_id"));
        // Scrolling to the type 2 section makes sure the page's pictures have been bound before
        // paging on.
        section(sections, 2);

        // dragged up at its end, the page loads its next page, then the recommendations
        View pull = sections;
        while (!(pull instanceof SmartRefreshLayout)) pull = (View) pull.getParent();
        // The pull is sent to the SmartRefreshLayout that wraps the list, found by walking up from
        // the list's parents.
        View refresh = pull;
        TestShop.waitFor(() -> {
            // Each poll sends a down at y 600 and an up at y 0, until a section of type 115
            // appears.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0));
            for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
                if (sections.getAdapter().getItemViewType(i) == 115) return true;
            }
            return false;
        }, STEP);
        // The type 105 picture opens goods 206.
        section(sections, 105).findViewById(R.id.iv).performClick();
        assertEquals("206", shadowOf(tabs).getNextStartedActivity().getStringExtra("goods_id"));
        section(sections, 108);
        // The type 115 section is the recommended album.
        assertTrue(find(section(sections, 115), TextView.class, "早餐搭配") != null);
    }

    /** A visitor located outside every delivery area is asked for an address. */
    @Test
    public void positionWithoutDeliveryAsksForAddress() {
        // A user id of no_value makes the home treat the user as a visitor who is not signed in.
        AppUtils.saveString(RuntimeEnvironment.getApplication(), ShopHelper.userIdKey, "no_value");
        // The home takes its position from this property; closeScreens clears it afterwards.
        System.setProperty("shop.location", "113.30000,23.10000,白云区某路1号");
        TabHostActivity tabs = home();
        TextView address = tabs.findViewById(R.id.txt_address);
        TestShop.waitFor(() -> "当日送达：请先添加配送地址".contentEquals(address.getText()), STEP);
        // A position with no delivery area leaves the day flag at "-1".
        assertEquals("-1", ShopHelper.deliveryIsDay);
    }
}
