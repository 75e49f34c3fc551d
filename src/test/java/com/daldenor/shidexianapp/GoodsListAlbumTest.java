/*
 * Drives three goods screens through the real app against a shared test server as user 1001: an
 * album page opened from the home, the goods list opened from a home goods strip, and the new
 * goods grid opened from a home title. Each test opens a screen through open(), which checks that
 * the tap really started that screen, then waits on TestShop.waitFor until server data has
 * arrived. It taps the cart controls on goods cards and compares the screen's counts and money
 * with the server's cart rows through cart() and pieces(). The server is started once per class,
 * so any cart line a test does not mean to leave behind is taken off again.
 */
package com.daldenor.shidexianapp;

import android.app.Activity;
import android.content.Intent;
import android.plus.RoundImageView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.AlbumDetailActivity;
import com.daldenor.shidexianapp.activity.GoodsListActivity;
import com.daldenor.shidexianapp.activity.GoodsNewListActivity;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeTxtData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeAlbum;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeGoodsList;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeTxtLeft;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album page, the goods list and the new goods list, with their cards' cart controls. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListAlbumTest {
    /**
     * The interval handed to every TestShop.waitFor call in this class.
     */
    private static final Duration STEP = Duration.ofMillis(100);
    @Rule
    public final TestShop.Screens screens = new TestShop.Screens();

    /**
     * A single server is shared by all tests in the class, so its carts and bookings carry over
     * from one test to the next.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    @Before
    public void logIn() {
        // These ShopHelper lists are static and outlive a test, so they are emptied to stop one
        // test's home sections from reaching the next.
        ShopHelper.homeTypeList.clear();
        ShopHelper.homeTypeListAlt.clear();
        // cart() and pieces() filter the server's carts by uid 1001, so the logged-in user must
        // match them.
        TestShop.logIn("1001");
    }

    @After
    public void closeScreens() {
        // The album test sets cartAmount to an empty string to mimic unknown cart totals, and this
        // resets it to "0" for the next test.
        ShopHelper.cartAmount = "0";
    }

    /**
     * Fails at once if a tap started nothing or started another screen, rather than later with a
     * confusing view lookup.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return screens.start(type, intent);
    }

    private TabHostActivity home() {
        return open(TabHostActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabHostActivity.class));
    }

    /**
     * Robolectric takes the intent out of its queue here, so a second call returns the activity
     * started after it, or null.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The row of list (scrolled to) that shows text, else null. */
    private static View row(RecyclerView list, String text) {
        // Scrolls to each adapter position in turn and runs the main looper so the rows get laid
        // out, then searches every attached child; a match can turn up before i reaches its own
        // position.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (HomeTest.find(list.getChildAt(c), TextView.class, text) != null) return list.getChildAt(c);
            }
        }
        // Null when no position shows the text; newGoodsPagedWithCartBar relies on this to check
        // that a goods is absent.
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int cart(String goodsId) {
        // A missing cart line counts as zero pieces, so after the last minus tap the goods reads 0
        // rather than failing.
        JsonObject line = TestShop.server().find("carts", c -> c.get("uid").getAsString().equals("1001")
                && c.get("goods_id").getAsString().equals(goodsId));
        return line == null ? 0 : line.get("number").getAsInt();
    }

    /** The pieces in the user's cart, as the server counts them. */
    private static String pieces() {
        // Adds up the number of every cart line of user 1001, so lines of 2 and 3 pieces give "5",
        // which matches the cart count label's text.
        int sum = 0;
        for (com.google.gson.JsonElement c : shopserver.ServerState.root(TestShop.server()).getAsJsonArray("carts")) {
            if (c.getAsJsonObject().get("uid").getAsString().equals("1001")) sum += c.getAsJsonObject().get("number").getAsInt();
        }
        return String.valueOf(sum);
    }

    private static double money(View screen) {
        // The first character, a currency prefix, is dropped before parsing, so a label of that
        // prefix followed by 12.50 reads as 12.5.
        return Double.parseDouble(text(screen, R.id.tv_search_cart_money).substring(1));
    }

    /** The home's first page, once its sections have come. */
    private static RecyclerView homeSections(TabHostActivity tabs) {
        ViewPager pager = tabs.findViewById(R.id.viewPager_goods);
        // Both conditions are needed: the pager may not have built its first page yet, and the
        // page's list may still be empty until the sections reply comes.
        TestShop.waitFor(() -> firstPage(pager) != null
                && ((RecyclerView) firstPage(pager)).getAdapter().getItemCount() > 0, STEP);
        return (RecyclerView) firstPage(pager);
    }

    /**
     * A page counts as the first only once the pager has a width, because before layout every
     * child's left edge is 0 as well.
     */
    private static View firstPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View sections = pager.getChildAt(i).findViewById(R.id.rv_classify_home);
            if (pager.getWidth() > 0 && pager.getChildAt(i).getLeft() == 0 && sections != null) return sections;
        }
        return null;
    }

    /**
     * The home's album opens its page with the cart bar (the cart's totals unknown at the
     * start, as after a logout); a goods card adds, adds one more and takes one off; an out-of-stock
     * card asks for the arrival notice; another album's covers open that album.
     */
    @Test
    public void albumFromTheHomeWithCartBarAndCards() {
        TabHostActivity tabs = home();
        RecyclerView sections = homeSections(tabs);
        // scrolled to its end, the home loads its next page
        TestShop.waitFor(() -> {
            // Each poll scrolls 2000 pixels further, so the home keeps loading pages until an
            // album section is bound.
            sections.scrollBy(0, 2000);
            return HomeTest.find(sections, ClassifyHomeAlbum.class, null) != null;
        }, STEP);
        // An empty cartAmount is the state after a logout; the album's cart bar must still show
        // totals.
        ShopHelper.cartAmount = "";
        HomeTest.find(sections, ClassifyHomeAlbum.class, null).performClick();
        Intent started = next(tabs);
        // The album id is passed as an extra keyed by the app's package name; the home's album is
        // album "1".
        assertEquals("1", started.getStringExtra(RuntimeEnvironment.getApplication().getPackageName()));
        AlbumDetailActivity album = open(AlbumDetailActivity.class, started);
        RecyclerView blocks = album.findViewById(R.id.rv_subject);
        // Waiting for the subject name makes sure the blocks are filled before the item count is
        // checked.
        TestShop.waitFor(() -> "早餐搭配".equals(text(album.getWindow().getDecorView(), R.id.tv_subject_name)), STEP);
        // two texts, five goods, one other album, and the list's load-more footer
        assertEquals(9, blocks.getAdapter().getItemCount());

        View milk = row(blocks, "鲜牛奶 250ml");
        // A first tap on the add button puts one piece in the cart and swaps the button for the
        // plus and minus controls.
        milk.findViewById(R.id.iv_add_car).performClick();
        TestShop.waitFor(() -> "1".equals(text(milk, R.id.txt_count)), STEP);
        assertEquals(View.VISIBLE, milk.findViewById(R.id.layout_jia_and_jian).getVisibility());
        View screen = album.getWindow().getDecorView();
        // The cart bar's count must equal the server's total for the user, not just this card's
        // count.
        assertEquals(pieces(), text(screen, R.id.txt_car_count));
        double amount = money(screen);
        milk.findViewById(R.id.iv_jia).performClick();
        TestShop.waitFor(() -> "2".equals(text(milk, R.id.txt_count)), STEP);
        // One more milk raises the money by its price of 4.5, for example 12.0 becomes 16.5.
        assertEquals(amount + 4.5, money(screen), 0.001);
        milk.findViewById(R.id.iv_jian).performClick();
        TestShop.waitFor(() -> "1".equals(text(milk, R.id.txt_count)), STEP);
        // After one plus and one minus, the server's line for goods 209 is back at a single piece.
        assertEquals(1, cart("209"));
        // the yoghurt's member price (rank 2) is not charged to this user: its shop price is
        View yoghurt = row(blocks, "原味酸奶 200g*6");
        // The money is read again here because the milk taps changed it.
        double before = money(screen);
        yoghurt.findViewById(R.id.iv_add_car).performClick();
        TestShop.waitFor(() -> "1".equals(text(yoghurt, R.id.txt_count)), STEP);
        // The price charged is 25.9, the shop price, because user 1001 is not of member rank 2.
        assertEquals(before + 25.9, money(screen), 0.001);
        yoghurt.findViewById(R.id.iv_jian).performClick(); // out again: the new goods test adds it
        // The goods test waits until the server line is gone, so that state from this test does
        // not leak into the new goods test.
        TestShop.waitFor(() -> cart("214") == 0, STEP);

        View strawberry = row(blocks, "丹东草莓 500g");
        // An out-of-stock card's add label becomes an arrival notice button.
        TextView notice = strawberry.findViewById(R.id.txt_add_car);
        assertEquals("到货通知", notice.getText().toString());
        notice.performClick();
        TestShop.waitFor(() -> notice.getText().toString().contains("已订阅"), STEP);
        // The subscription is checked on the server's bookings, not only on the label.
        assertNotNull(TestShop.server().find("bookings", b -> b.get("uid").getAsString().equals("1001")
                && b.get("goods_id").getAsString().equals("203")));

        // scrolled down to its end, the footer's row included
        blocks.scrollToPosition(blocks.getAdapter().getItemCount() - 1);
        // Runs the main looper so that the footer and the last rows are laid out before row()
        // searches them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The other album's cover opens album "2", passed under the same package-name extra.
        row(blocks, "当季鲜果").findViewById(R.id.ll_album_album).performClick();
        assertEquals("2", next(album).getStringExtra(album.getPackageName()));
        // The cart shortcut goes back to the tab host, where the cart tab lives.
        album.findViewById(R.id.ll_search_open_cart_new).performClick();
        assertEquals(TabHostActivity.class.getName(), next(album).getComponent().getClassName());
    }

    /**
     * A home goods strip's "more" opens the goods list; a card adds to the cart (the goods'
     * picture flies to the cart tab, whose count follows), one more, one less.
     */
    @Test
    public void goodsListFromTheHomeStripAddsAndTakesOff() {
        TabHostActivity tabs = home();
        RecyclerView sections = homeSections(tabs);
        // The strip is the fourth section, after notice, menu and seckill, so it is scrolled to
        // before being searched for.
        sections.scrollToPosition(3); // notice, menu, seckill, then the strip
        TestShop.waitFor(() -> HomeTest.find(sections, ClassifyHomeGoodsList.class, null) != null, STEP);
        ClassifyHomeGoodsList strip = HomeTest.find(sections, ClassifyHomeGoodsList.class, null);
        RecyclerView.Adapter<?> stripCells = ((RecyclerView) strip.findViewById(R.id.root)).getAdapter();
        // openMoreList is called through reflection on the strip's adapter, with the strip as its
        // view argument, in place of a tap on "more".
        ReflectionHelpers.callInstanceMethod(stripCells, "openMoreList", ReflectionHelpers.ClassParameter.from(View.class, strip));
        Intent started = next(tabs);
        // The strip's title is passed on as the list's title.
        assertEquals("当季水果", started.getStringExtra("INTENT_TITLE"));
        GoodsListActivity list = open(GoodsListActivity.class, started);
        RecyclerView goods = list.findViewById(R.id.rv_goods_list);
        // The list shows four goods for this strip.
        assertEquals(4, goods.getAdapter().getItemCount());

        // a goods without a VIP price of its own shows none
        assertEquals(View.GONE, row(goods, "海南香蕉 1kg").findViewById(R.id.txt_price_original).getVisibility());
        // The banana row is checked first, before the orange is used.
        View orange = row(goods, "赣南脐橙 2.5kg");
        // Records every view added under the tab host's root layout, which is where the flying
        // goods picture is added.
        List<View> flown = new ArrayList<>();
        ((ViewGroup) tabs.findViewById(R.id.rl_tab_host)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flown.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        orange.findViewById(R.id.iv_add_car).performClick();
        TestShop.waitFor(() -> "1".equals(text(orange, R.id.txt_count)), STEP);
        // The first view added after the tap is the round picture that flies to the cart tab.
        assertTrue(flown.get(0) instanceof RoundImageView);
        assertEquals(View.VISIBLE, orange.findViewById(R.id.layout_jia_and_jian).getVisibility());
        // The cart tab's count on the tab host follows the server's total.
        assertEquals(pieces(), text(tabs.getWindow().getDecorView(), R.id.tv_car_count));
        orange.findViewById(R.id.iv_jia).performClick();
        TestShop.waitFor(() -> "2".equals(text(orange, R.id.txt_count)), STEP);
        assertEquals(pieces(), text(tabs.getWindow().getDecorView(), R.id.tv_car_count));
        orange.findViewById(R.id.iv_jian).performClick();
        TestShop.waitFor(() -> "1".equals(text(orange, R.id.txt_count)), STEP);
        assertEquals(1, cart("202"));
        // A minus tap at a count of one removes the line, and the card shows its add button again.
        orange.findViewById(R.id.iv_jian).performClick();
        TestShop.waitFor(() -> orange.findViewById(R.id.iv_add_car).getVisibility() == View.VISIBLE, STEP);
        assertEquals(0, cart("202"));

        // A tap on the row itself opens the goods, passing its goods_id.
        row(goods, "赣南脐橙 2.5kg").performClick();
        assertEquals("202", next(list).getStringExtra("goods_id"));
    }

    /**
     * A home title with goods opens the new goods, newest first a page at a time; a card adds
     * to the cart and the cart bar shows the totals.
     */
    @Test
    public void newGoodsPagedWithCartBar() {
        // A bare activity hosts the title view so that its click has a context from which to start
        // an activity.
        ActivityController<Activity> hostController = screens.controller(Activity.class, null);
        Activity host = hostController.get();
        ClassifyHomeTxtLeft title = new ClassifyHomeTxtLeft(host);
        // A title of type 118 with a goods list is the kind that opens the new goods screen when
        // tapped.
        title.bind(new Gson().fromJson("{\"type\":\"118\",\"name\":\"新品上架\",\"goods_list\":[{\"goods_id\":\"216\"}]}", ClassifyHomeTxtData.class));
        title.findViewById(R.id.root).performClick();
        GoodsNewListActivity newGoods = open(GoodsNewListActivity.class, next(host));
        View screen = newGoods.getWindow().getDecorView();
        assertEquals("新品上架", text(screen, R.id.txt_title));
        RecyclerView grid = newGoods.findViewById(R.id.recyclerView);
        // The first page brings at least ten goods, with the newest at the top.
        TestShop.waitFor(() -> grid.getAdapter().getItemCount() >= 10, STEP);
        assertNotNull(HomeTest.find(grid.getChildAt(0), TextView.class, "三黄鸡 1只"));
        // the second page, then no more (the goods off sale are not new goods)
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        // Scrolling to the last position loads the second page, which brings the count to at least
        // 15.
        TestShop.waitFor(() -> grid.getAdapter().getItemCount() >= 15, STEP);
        // Goods that are off sale are left out of the new goods, so row() finds none.
        assertNull(row(grid, "泰国金枕榴莲 2kg"));

        View yogurt = row(grid, "原味酸奶 200g*6");
        yogurt.findViewById(R.id.iv_add_car).performClick();
        TestShop.waitFor(() -> "1".equals(text(yogurt, R.id.txt_count)), STEP);
        // The card's add tap must also reach the server's cart, with one piece of goods 214.
        assertEquals(1, cart("214"));
        assertEquals(pieces(), text(screen, R.id.txt_car_count));
        newGoods.findViewById(R.id.ll_search_open_cart_new).performClick();
        assertEquals(TabHostActivity.class.getName(), next(newGoods).getComponent().getClassName());
        // The back button finishes the screen instead of starting another one.
        newGoods.findViewById(R.id.layout_back).performClick();
        assertTrue(newGoods.isFinishing());
    }
}
