/*
 * Tests the order list, its row actions and the order detail pages for user 1051 under
 * Robolectric, against the TestShop server. Before each test the user is logged in again, and the
 * Screens rule starts or opens the activities. The helper tab opens OrderListActivity on a pager
 * index and waits until that page has orders. The helper row binds a detached view holder for one
 * order, so a row can be checked and clicked whether or not it is on screen. The helpers order and
 * find read rows of the server state directly, so tests can seed data and check what an action
 * changed on the server.
 */
package com.daldenor.shidexianapp;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.OrderDetailActivity;
import com.daldenor.shidexianapp.activity.OrderDistributionActivity;
import com.daldenor.shidexianapp.activity.PayDetailedActivity;
import com.daldenor.shidexianapp.activity.PayDetailedGoodsActivity;
import com.daldenor.shidexianapp.activity.RefundDetailedActivity;
import com.daldenor.shidexianapp.activity.WebActivity;
import com.daldenor.shidexianapp.adapter.OrderAdapter;
import com.daldenor.shidexianapp.model.OrderData;
import com.daldenor.shidexianapp.presentation.ui.activity.OrderGoodsListActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.OrderListActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.SpitOrderDetailActivity;
import com.daldenor.shidexianapp.presentation.ui.view.OrderListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import shopserver.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders of user 1051: the list's tabs and actions, the detail and its pages. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private static final Duration STEP = Duration.ofMillis(100);
    private Application app;
    /**
     * JUnit needs rule fields to be public; the rule is the source of every screen these tests
     * start or open.
     */
    @Rule
    public final TestShop.Screens screens = new TestShop.Screens();

    /**
     * The server is set up once before any test; the tests cancel and confirm orders, so they
     * share and change its state.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    @Before
    public void logIn() {
        // Fetched in @Before because Robolectric gives each test its own application instance.
        app = RuntimeEnvironment.getApplication();
        TestShop.logIn("1051");
    }

    private static JsonObject order(String id) {
        return find("orders", "order_id", id);
    }

    /**
     * Looks up the single row of the named server array whose field equals value, such as goods
     * 201 or bonus 7001.
     */
    private static JsonObject find(String array, String field, String value) {
        return ServerState.row(TestShop.server(), array, field, value);
    }


    /** The order list opened on a tab, as the My tab will (the tab index under the package name). */
    private OrderListView tab(int index) {
        // The tab index goes under the package name as an int, and the pager is expected to open
        // on that page.
        Intent intent = new Intent(app, OrderListActivity.class).putExtra(app.getPackageName(), index);
        OrderListActivity list = screens.start(OrderListActivity.class, intent);
        ViewPager pager = list.findViewById(R.id.vp_content);
        assertEquals(index, pager.getCurrentItem());
        // Pages are found by a tag equal to their index; the wait ends only when that page exists
        // and its adapter holds at least one order, so a tab is expected to contain orders.
        TestShop.waitFor(() -> pager.findViewWithTag(index) != null
                && !((OrderListView) pager.findViewWithTag(index)).getOrderAdapter().getOrders().isEmpty(), STEP);
        return pager.findViewWithTag(index);
    }

    /** The row of the order, bound by the list's adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View row(OrderListView page, String orderId) {
        // The holder is created with view type 0 and bound at the order's position, so the row
        // gets the adapter's texts and click handlers even though it is never attached to the
        // list.
        OrderAdapter adapter = page.getOrderAdapter();
        for (int i = 0; i < adapter.getOrders().size(); i++) {
            if (adapter.getOrders().get(i).getOrder_id().equals(orderId)) {
                RecyclerView.Adapter raw = adapter;
                RecyclerView.ViewHolder holder = raw.createViewHolder(page.getXrvOrder(), 0);
                raw.bindViewHolder(holder, i);
                return holder.itemView;
            }
        }
        // An order that is not loaded fails the test; orders on a later page need more() and a
        // wait first.
        throw new AssertionError("no row " + orderId);
    }

    /** Scrolls to the end of the list, where the next page loads. */
    private static void more(OrderListView page) {
        // Scrolling to the last adapter position makes the list request its next page.
        page.getXrvOrder().scrollToPosition(page.getXrvOrder().getAdapter().getItemCount() - 1);
    }

    private static void confirm() {
        // The dialog can appear after an asynchronous step, so the test waits for one before
        // clicking its positive button.
        TestShop.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, STEP);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** All orders, newest first, five a page; the next page at the end; each tab its state. */
    @Test
    public void listPagesThroughTheOrders() {
        // Tab 0 holds every order, newest first, so order 6001 heads the first page.
        OrderListView all = tab(0);
        assertEquals("6001", all.getOrderAdapter().getOrders().get(0).getOrder_id());
        more(all);
        // The first page has five orders; after more() the second page adds one, giving 6.
        TestShop.waitFor(() -> all.getOrderAdapter().getOrders().size() == 6, STEP);
        View paid = row(all, "6005");
        assertEquals("已完成", text(paid, R.id.tv_order_pay_state));
        assertEquals("实付¥37.00", text(paid, R.id.tv_order_payment_money));
        assertEquals("共3件商品", text(paid, R.id.item_order_commodity_number));
        // Tab 4 is the cancelled tab: each order it lists must have status "2".
        OrderListView cancelled = tab(4);
        for (OrderData o : cancelled.getOrderAdapter().getOrders()) assertEquals("2", o.getOrder_status());
    }

    /** Cancelling an unpaid order gives back its red packet and its goods' stock. */
    @Test
    public void cancelGivesBackRedPacketAndStock() {
        // Stock of goods 201 is set to 10 first, so the rise to 12 after cancelling proves that 2
        // units were given back.
        JsonObject goods = find("goods", "goods_id", "201");
        goods.addProperty("goods_number", "10");
        // Tab 1 lists unpaid orders, and 6001 shows the pay-now button.
        View unpaid = row(tab(1), "6001");
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_order_pay_now).getVisibility());
        unpaid.findViewById(R.id.tv_order_cancel).performClick();
        confirm();
        // The detached row itself is polled, so the cancel handler must update the bound views and
        // not only the server.
        TestShop.waitFor(() -> "已取消".equals(text(unpaid, R.id.tv_order_pay_state)), STEP);
        assertEquals("2", order("6001").get("order_status").getAsString());
        // The red packet 7001 is released by resetting its order_id to "0".
        assertEquals("0", find("bonuses", "bonus_id", "7001").get("order_id").getAsString());
        assertEquals("12", goods.get("goods_number").getAsString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_order_again).getVisibility());
    }

    /** Confirming receipt; the logistics page of an order on its way. */
    @Test
    public void confirmReceiptAndLogistics() {
        OrderListView coming = tab(2);
        // Tab 2 holds orders on their way; 6002 has a logistics button and a receipt button.
        View shipped = row(coming, "6002");
        shipped.findViewById(R.id.tv_order_distribution).performClick();
        // The logistics screen is opened from the list activity that the row belongs to.
        OrderDistributionActivity logistics = screens.open(OrderDistributionActivity.class, (Activity) coming.getContext());
        TestShop.waitFor(() -> "2024071810006002".equals(text(logistics.getWindow().getDecorView(), R.id.txt_01)), STEP);
        assertEquals("配送中", text(logistics.getWindow().getDecorView(), R.id.txt_02));
        // The logistics layout is expected to hold 2 entries for this order.
        assertEquals(2, ((LinearLayout) logistics.findViewById(R.id.layout_root)).getChildCount());
        shipped.findViewById(R.id.tv_order_sure_goods).performClick();
        confirm();
        // Confirming receipt moves the row to the completed state, and the server sets
        // shipping_status to "2".
        TestShop.waitFor(() -> "已完成".equals(text(shipped, R.id.tv_order_pay_state)), STEP);
        assertEquals("2", order("6002").get("shipping_status").getAsString());
    }

    /** Buy again puts the goods back into the cart and opens the cart tab; comment page; free-order rule. */
    @Test
    public void buyAgainCommentAndFreeOrder() {
        OrderListView all = tab(0);
        // Order 6003 is on the second page, so that page is loaded before the row is bound.
        more(all);
        TestShop.waitFor(() -> all.getOrderAdapter().getOrders().size() == 6, STEP);
        Activity list = (Activity) all.getContext();
        View received = row(all, "6003");
        received.findViewById(R.id.tv_order_again).performClick();
        // The cart update is sent to the server first, so the tab start is awaited; peek leaves
        // the intent in the queue for the check on the next line.
        TestShop.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, STEP);
        assertEquals(TabHostActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        JsonObject cart = null;
        // Scans the carts for user 1051 and goods 207, keeping the last match.
        for (JsonElement e : ServerState.root(TestShop.server()).getAsJsonArray("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uid").getAsString().equals("1051") && c.get("goods_id").getAsString().equals("207")) cart = c;
        }
        assertNotNull(cart);
        // At least 3 rather than exactly 3, because the cart can already hold some of these goods.
        assertTrue(cart.get("number").getAsInt() >= 3);
        received.findViewById(R.id.tv_order_go_comment).performClick();
        Intent comment = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), comment.getComponent().getClassName());
        // The comment page is opened in WebActivity with a URL, under the package name, that ends
        // with the order id.
        assertTrue(comment.getStringExtra(app.getPackageName()).endsWith("/page/comment?order_id=6003"));
        View free = row(all, "6005");
        assertEquals(View.VISIBLE, free.findViewById(R.id.tv_order_free).getVisibility());
        free.findViewById(R.id.tv_order_free).performClick();
        // Order 6005 offers the free-order button, whose click shows the rules in a dialog with
        // the expected title.
        assertEquals("免单规则", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** A row opens the detail; its parcels, payment (with the order paid together) and goods pages. */
    @Test
    public void detailOpensParcelsPaymentAndGoods() {
        OrderListView all = tab(0);
        Activity list = (Activity) all.getContext();
        row(all, "6002").performClick();
        OrderDetailActivity detail = screens.open(OrderDetailActivity.class, list);
        TextView number = detail.findViewById(R.id.tv_order_detail_id);
        // The shown number carries a prefix before the order number, so only its ending is
        // compared.
        TestShop.waitFor(() -> number.getText().toString().endsWith("2024071810006002"), STEP);
        assertEquals("共4件", ((TextView) detail.findViewById(R.id.tv_goods_detail_total_num)).getText().toString());
        assertTrue(HomeTest.find(detail.getWindow().getDecorView(), TextView.class, "配送时段 2024-07-18 18:00-20:00") != null);
        assertEquals("¥135.70", ((TextView) detail.findViewById(R.id.tv_order_detail_pay_type)).getText().toString());
        detail.findViewById(R.id.ll_spit_order_detail).performClick();
        SpitOrderDetailActivity parcels = screens.open(SpitOrderDetailActivity.class, detail);
        ExpandableListView groups = parcels.findViewById(R.id.elv_content);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        // The parcels screen shows 2 groups, and the first group has 2 goods.
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
        detail.findViewById(R.id.ll_order_detail_pay_type).performClick();
        PayDetailedActivity pay = screens.open(PayDetailedActivity.class, detail);
        ListView together = pay.findViewById(R.id.mlv_pay_detailed);
        assertEquals(2, together.getAdapter().getCount());
        // Position 1 is the second order paid together with this one; its click opens that order's
        // goods.
        together.performItemClick(null, 1, 1);
        PayDetailedGoodsActivity other = screens.open(PayDetailedGoodsActivity.class, pay);
        ListView goods = other.findViewById(R.id.lv_pay_detailed_goods);
        TestShop.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 3, STEP); // two goods and the footer
        detail.findViewById(R.id.ll_goods_detail_list).performClick();
        OrderGoodsListActivity goodsList = screens.open(OrderGoodsListActivity.class, detail);
        // The goods list shows 3 entries for order 6002.
        assertEquals(3, ((ListView) goodsList.findViewById(R.id.lv_order_goods_list)).getAdapter().getCount());
        // an unpaid order's detail: the amount it costs, no payment page yet
        OrderDetailActivity unpaid = screens.start(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra(app.getPackageName(), "6001"));
        // Order 6001 is unpaid: its detail shows the amount due and hides the payment row.
        TestShop.waitFor(() -> HomeTest.find(unpaid.getWindow().getDecorView(), TextView.class, "¥45.60") != null, STEP);
        assertEquals(View.GONE, unpaid.findViewById(R.id.ll_order_detail_pay_type).getVisibility());
    }

    /** The refunds of an order, from its detail. */
    @Test
    public void detailShowsRefunds() {
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra(app.getPackageName(), "6003");
        OrderDetailActivity detail = screens.start(OrderDetailActivity.class, intent);
        View refund = detail.findViewById(R.id.ll_order_detail_Return_label);
        TextView refunded = detail.findViewById(R.id.tv_order_detail_refund);
        // Order 6003 has been partly refunded; the detail's refund line is awaited before the
        // refunds page is opened.
        TestShop.waitFor(() -> "已退款 ¥6.60".equals(refunded.getText().toString()), STEP);
        // a delivery order: no pick-up point
        assertEquals(View.GONE, detail.findViewById(R.id.ll_order_detail_picked_up_address).getVisibility());
        refund.performClick();
        RefundDetailedActivity refunds = screens.open(RefundDetailedActivity.class, detail);
        assertEquals("退款总额: ¥6.60", ((TextView) refunds.findViewById(R.id.tv_refund_detailed_total)).getText().toString());
        ListView rows = refunds.findViewById(R.id.lv_refund_detailed);
        assertEquals(2, rows.getAdapter().getCount()); // and the freight
        // getView(0, null, rows) builds the first row directly from the adapter, without needing a
        // laid-out list.
        TextView note = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_refund_detailed_remarks);
        assertEquals("备注：缺货1件\n退回余额", note.getText().toString());
    }
}
