package com.daldenor.shidexianapp;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.daldenor.shidexianapp.activity.OftenBuyActivity;
import com.daldenor.shidexianapp.databinding.ActivityGoodsDetailsBinding;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import shopserver.ServerState;

import static com.daldenor.shidexianapp.TestShop.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    private static final Duration STEP = Duration.ofMillis(100);
    private Application app;
    private Activity host;
    @Rule
    public final TestShop.Screens screens = new TestShop.Screens();

    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        TestShop.logIn("1001");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }


    /** The goods page of a goods, once its detail arrived. */
    private GoodsDetailsActivity goodsPage(String goodsId) {
        GoodsDetailsActivity.start(host, goodsId);
        GoodsDetailsActivity page = screens.open(GoodsDetailsActivity.class, host);
        TestShop.waitFor(() -> page.getViewBinding().tvGoodsName.getText().length() > 0
                && page.getViewBinding().mgvRelated.getVisibility() == View.VISIBLE, STEP);
        return page;
    }

    private static JsonObject cart(String uid, String goodsId) {
        return TestShop.server().find("carts", c -> c.get("uid").getAsString().equals(uid)
                && c.get("goods_id").getAsString().equals(goodsId));
    }

    /** The page shows the goods, its related goods; add to cart, one more, one less, with the cart's totals. */
    @Test
    public void goodsPageAddsToCart() {
        // the address chosen on the home tab: 1001's default, delivered from 城东仓
        ShopHelper.deliveryAddressId = "1";
        GoodsDetailsActivity page = goodsPage("205");
        ActivityGoodsDetailsBinding views = page.getViewBinding();
        TestShop.waitFor(() -> "城东仓".equals(views.tvAd.getText().toString()), STEP);
        ShopHelper.deliveryAddressId = "";
        assertEquals("精品牛腩 500g", views.tvGoodsName.getText().toString());
        assertEquals("加入购物车", views.tvAddCart.getText().toString());
        assertEquals("•  新鲜保障    •  冷链配送    ", views.tvDescription.getText().toString());
        assertTrue(views.mgvRelated.getAdapter().getCount() > 0); // same brand: 210, 211, 216
        assertEquals(View.VISIBLE, views.llLinkGoods.getVisibility());

        views.tvAddCart.performClick();
        TestShop.waitFor(() -> "1".equals(views.tvCount.getText().toString()), STEP);
        assertEquals(View.VISIBLE, views.llJiaAndJian.getVisibility());
        String pieces = views.tvCarCount.getText().toString();
        String money = views.tvAllMoney.getText().toString();
        views.ivJia.performClick();
        TestShop.waitFor(() -> "2".equals(views.tvCount.getText().toString()), STEP);
        assertEquals(Integer.parseInt(pieces) + 1, Integer.parseInt(views.tvCarCount.getText().toString()));
        assertEquals(Double.parseDouble(money.substring(1)) + 48, Double.parseDouble(views.tvAllMoney.getText().toString().substring(1)), 0.001);
        views.ivJian.performClick();
        TestShop.waitFor(() -> "1".equals(views.tvCount.getText().toString()), STEP);
        assertEquals(1, cart("1001", "205").get("number").getAsInt());
        // the visit is recorded among the user's footprints
        assertNotNull(TestShop.server().find("footprints", f -> f.get("uid").getAsString().equals("1001")
                && f.get("goods_id").getAsString().equals("205")));
    }

    /** A VIP (rank 2) is charged the VIP price that the goods' data gives (the rice's 55.00, not its 59.00). */
    @Test
    public void vipIsChargedTheVipPrice() {
        JsonObject user = ServerState.root(TestShop.server()).getAsJsonArray("users").get(0).getAsJsonObject(); // 1001
        user.addProperty("user_rank", "2");
        ActivityGoodsDetailsBinding views = goodsPage("204").getViewBinding();
        String money = views.tvAllMoney.getText().toString();
        views.tvAddCart.performClick();
        TestShop.waitFor(() -> "1".equals(views.tvCount.getText().toString()), STEP);
        user.remove("user_rank");
        assertEquals(Double.parseDouble(money.substring(1)) + 55, Double.parseDouble(views.tvAllMoney.getText().toString().substring(1)), 0.001);
    }

    /** A user with no saved address: the goods page opens, its address sheet lists none. */
    @Test
    public void goodsPageOfUserWithoutAddress() {
        TestShop.logIn("1050");
        GoodsDetailsActivity page = goodsPage("205");
        page.getViewBinding().llNowAddress.performClick();
        android.support.v7.widget.RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.xrv_address_list);
        // a second left for the sheet's answer (none) to come
        long answered = System.currentTimeMillis() + 1000;
        TestShop.waitFor(() -> System.currentTimeMillis() > answered, STEP);
        assertEquals(1, sheet.getAdapter().getItemCount()); // its footer only
    }

    /** Collect, then un-collect: the label and the server's collects follow. */
    @Test
    public void collectThenUncollect() {
        GoodsDetailsActivity page = goodsPage("201");
        ActivityGoodsDetailsBinding views = page.getViewBinding();
        // the fruit promotion the bananas take part in
        assertEquals(View.VISIBLE, views.llActList.getVisibility());
        ShadowToast.reset();
        views.llCollect.performClick();
        assertEquals("已收藏", views.tvCollect.getText().toString());
        // the next tap chooses from the flag that the reply flips
        TestShop.waitFor(() -> ShadowToast.shownToastCount() > 0, STEP);
        assertTrue(collected("201"));
        views.llCollect.performClick();
        assertEquals("收藏", views.tvCollect.getText().toString());
        TestShop.waitFor(() -> !collected("201"), STEP);
    }

    private static boolean collected(String goodsId) {
        return TestShop.server().find("collects", c -> c.get("uid").getAsString().equals("1001")
                && c.get("goods_id").getAsString().equals(goodsId)) != null;
    }

    /** Out of stock: the button asks for an arrival notice; once asked it says subscribed, also on the next visit. */
    @Test
    public void outOfStockAsksForArrivalNotice() {
        GoodsDetailsActivity page = goodsPage("203");
        ActivityGoodsDetailsBinding views = page.getViewBinding();
        assertEquals("到货通知", views.tvAddCart.getText().toString());
        views.tvAddCart.performClick();
        TestShop.waitFor(() -> "已订阅".equals(views.tvAddCart.getText().toString()), STEP);
        assertEquals("已订阅", goodsPage("203").getViewBinding().tvAddCart.getText().toString());
    }

    /** Off sale goods can't be added, in-store-only goods say so; a flash sale counts down. */
    @Test
    public void saleStatesShowOnTheButton() {
        assertEquals("已下架", goodsPage("213").getViewBinding().tvAddCart.getText().toString());
        assertEquals("此商品仅供线下购买", goodsPage("216").getViewBinding().tvAddCart.getText().toString());
        ActivityGoodsDetailsBinding seckill = goodsPage("206").getViewBinding();
        TestShop.waitFor(() -> "01".equals(seckill.tvEscKillTime1.getText().toString()), STEP);
        assertEquals("59", seckill.tvEscKillTime2.getText().toString());
    }

    /** Often bought, from the goods page's shortcuts: the goods of the user's paid orders, a page at a time; one added to the cart. */
    @Test
    public void oftenBoughtFromTheShortcuts() {
        TestShop.logIn("1021"); // twelve goods of a paid order (a cancelled one's not counted): two pages
        GoodsDetailsActivity page = goodsPage("204");
        page.getViewBinding().ivGoodsDetailMore.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.stv_shortcut_bar_often_buy).performClick();
        OftenBuyActivity often = open(OftenBuyActivity.class, page);
        RecyclerView list = often.findViewById(R.id.lv_often_buy);
        TestShop.waitFor(() -> list.getAdapter().getItemCount() == 11, STEP); // and the footer
        list.scrollToPosition(10);
        TestShop.waitFor(() -> list.getAdapter().getItemCount() == 13, STEP);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(0);
        assertEquals("新西兰奇异果 6个", ((android.widget.TextView) first.findViewById(R.id.tv_guess_goods_name)).getText().toString());
        first.findViewById(R.id.iv_jia).performClick();
        TestShop.waitFor(() -> cart("1021", "207") != null, STEP);
        android.widget.TextView count = often.findViewById(R.id.txt_car_count);
        TestShop.waitFor(() -> !"0".equals(count.getText().toString()), STEP);
    }
}
