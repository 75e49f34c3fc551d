/*
 * Robolectric tests that drive the cart tab, checkout and the pay screen against the test shop
 * server, signed in as user 1050. The server is reseeded before each test, so every test starts
 * from the same cart. login signs in, waits for the user's data and adds an address, and leaves
 * ShopHelper's static address fields set for the screens to read. openCart and findCart reach the
 * cart tab's adapter; groups and row turn its items into comparable text and bound views.
 * placeOrder and openPay carry the chosen lines from OrderCheckActivity to PayActivity, and each
 * server answer is awaited with TestShop.waitFor.
 */
package com.daldenor.shidexianapp;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.plus.AjaxRequest;
import android.plus.TitleBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.OrderCheckActivity;
import com.daldenor.shidexianapp.activity.PayResultActivity;
import com.daldenor.shidexianapp.activity.UnBuyGoodListActivity;
import com.daldenor.shidexianapp.activity.UseRedPackageActivity;
import com.daldenor.shidexianapp.adapter.CartAdapter2;
import com.daldenor.shidexianapp.model.ActivityCartData;
import com.daldenor.shidexianapp.model.CartData;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsGroupActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.PayActivity;
import com.daldenor.shidexianapp.utils.CallbackListener;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import shopserver.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab, checkout and pay of user 1050, whose cart the seed fills. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * The step handed to every TestShop.waitFor call in this class.
     */
    private static final Duration STEP = Duration.ofMillis(100);
    /** The user's three milks, as the cart passes them to checkout. */
    private static final String MILK = "[{\"rec_id\":\"209\",\"goods_id\":\"209\",\"goods_number\":\"3\"}]";

    @BeforeClass
    public static void startServer() {
        // Reseeds once for the class; freshCart reseeds again before each test, so the first test
        // also gets a new seed.
        TestShop.freshServer();
    }

    /** Each test starts from the seed: checkouts take lines out of the cart. */
    @Before
    public void freshCart() {
        TestShop.freshServer();
    }

    /** Signed in as 1050 with the default address chosen, as the home tab leaves it. */
    private static Application login() {
        Application app = RuntimeEnvironment.getApplication();
        // The remaining steps act for this signed-in uid, which the address post below repeats.
        TestShop.logIn("1050");
        // Cleared first so that the wait below only ends once loadUserInfo has set it again, and a
        // value left by an earlier test cannot end it early.
        ShopHelper.userAllData = null;
        // The callback does nothing; the wait reads the static field instead.
        ShopHelper.loadUserInfo(app, (CallbackListener) params -> { });
        TestShop.waitFor(() -> ShopHelper.userAllData != null, STEP);
        // the user's first address, added as the address screen adds it
        String added = post(ShopHelper.addAddressPath, "uid", "1050", "consignee", "小钱", "mobile", "13800000050", "sex", "1",
                "address", "东城幸福小区3号楼", "sign_building", "幸福小区3号楼", "address_name", "1单元101", "address_tag", "1");
        // The raw answer is the failure message, so a refused post shows what the server sent.
        assertTrue(added, added.contains("\"status\":1"));
        // These static fields are what the cart and checkout screens read as the chosen address;
        // the id is set directly here, while checkoutStartsFromTheCartTabsAddress parses it from
        // the answer.
        ShopHelper.deliveryAddress = "东城幸福小区3号楼";
        ShopHelper.deliveryAddressId = "1";
        return app;
    }

    /** Sends the fields to the route as the app's requests do; the answer. */
    private static String post(String path, String... fields) {
        HashMap<String, Object> form = new HashMap<>();
        // fields alternate name and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        // The callback adds to this list so that the answer can leave the anonymous class.
        List<String> answers = new ArrayList<>();
        new AjaxRequest(RuntimeEnvironment.getApplication(), ShopHelper.apiBase + path, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int id, String json) {
                answers.add(json);
            }

            // An error adds nothing, so it never satisfies the wait below.
            @Override
            public void getError(int id) {
            }
        }, 1, false).execute(form, true);
        // Waits for the first answer and returns only that one.
        TestShop.waitFor(() -> !answers.isEmpty(), STEP);
        return answers.get(0);
    }

    private static String lastToast() {
        // String.valueOf turns "no toast yet" (null) into the text "null", so callers can compare
        // strings without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static ArrayList<CartData> lines(String json) {
        ArrayList<CartData> lines = new ArrayList<>();
        // Parses a JSON array of cart lines; an ArrayList is returned because it is Serializable
        // and goes into the checkout intent as it is.
        for (CartData line : new Gson().fromJson(json, CartData[].class)) lines.add(line);
        return lines;
    }

    /**
     * The cart tab shows the fruit of categories 11 and 12 in the fruit promotion's group;
     * select all and none, ticks, a line moved to another promotion; checkout with the presell split.
     */
    @Test
    public void cartTabSplitsPresellAtCheckout() {
        ActivityController<TabHostActivity> controller = openCart();
        TabHostActivity host = controller.get();
        CartAdapter2 cart = findCart(host);
        // The tips row is shown because the seed holds a line short of stock;
        // editModeDeletesAndMovesToFavourites opens it.
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_cart_tips).getVisibility());
        // One group for promotion 1 holding goods 201, 207 and 213, then goods 209 as a line of
        // its own.
        assertEquals("1:201,207,213 209", groups(cart));
        // select all, then none: each waits for the server's answer (its total), so the two don't cross
        host.findViewById(R.id.txt_buy_all).performClick();
        // With every line ticked the total reads ¥ 452.30, and unticking all brings it back to ¥
        // 0.00.
        waitForTotal(host, "¥ 452.30");
        host.findViewById(R.id.txt_buy_all).performClick();
        waitForTotal(host, "¥ 0.00");
        host.findViewById(R.id.txt_buy).performClick();
        // Buying with nothing ticked only raises this toast.
        assertEquals("请选择需要结算的商品", lastToast());

        // tick the bananas and the kiwis (presell): the fruit promotion (from 59) lacks 4.20
        row(host, cart, "201").findViewById(R.id.layout_checkbox).performClick();
        // The bananas alone come to 19.80.
        waitForTotal(host, "¥ 19.80");
        row(host, cart, "207").findViewById(R.id.layout_checkbox).performClick();
        // Adding the kiwis adds 35.00, giving 54.80.
        waitForTotal(host, "¥ 54.80");
        // The group reports what is still needed to reach its threshold: 59 − 54.80 = 4.20.
        assertEquals("4.20", ((ActivityCartData) cart.getItems().get(0)).getNeed_add_price());
        // the kiwis (brand 4) taken into the imported fruit promotion (2) instead
        View kiwis = row(host, cart, "207");
        // The edit link on the kiwis' line opens a dialog of promotions; its radio buttons carry
        // the promotion ids as view ids.
        kiwis.findViewById(R.id.tv_cart_activity_edit).performClick();
        RadioButton imported = ShadowDialog.getLatestDialog().findViewById(2);
        imported.setPressed(true);
        imported.performClick();
        // The kiwis now sit alone in promotion 2's group, and promotion 1 keeps 201 and 213.
        TestShop.waitFor(() -> groups(cart).equals("1:201,213 2:207 209"), STEP);

        host.findViewById(R.id.txt_buy).performClick();
        // A presell line among the ticked ones makes buying ask which part to check out, with two
        // choices.
        AlertDialog split = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup choices = (ViewGroup) shadowOf(split).getView();
        assertEquals(2, choices.getChildCount());
        // The first choice sends only the lines that are not presell, so the kiwis stay behind.
        choices.getChildAt(0).performClick();
        Intent check = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderCheckActivity.class.getName(), check.getComponent().getClassName());
        // Unchecked cast; the cart puts an ArrayList of CartData under this key.
        ArrayList<CartData> chosen = (ArrayList<CartData>) check.getSerializableExtra("cartDatas_selected");
        assertEquals(1, chosen.size());
        assertEquals("201", chosen.get(0).getGoods_id());
        // The activity is taken through its remaining lifecycle so that the next test starts
        // without it.
        controller.pause().stop().destroy();
    }

    /** A line shows the price its user pays: not the yoghurt's member price (rank 2) to 1050 (rank 1). */
    @Test
    public void cartLineShowsThePriceTheUserPays() {
        // Adds a cart row for goods 214 straight into the server's state before the cart is
        // opened, so the first load includes it.
        ServerState.root(TestShop.server()).getAsJsonArray("carts")
                .add(new Gson().fromJson("{\"uid\":\"1050\",\"goods_id\":\"214\",\"number\":2,\"checked\":false}", JsonObject.class));
        ActivityController<TabHostActivity> controller = openCart();
        TabHostActivity host = controller.get();
        // The line shows 25.90 to this rank 1 user, not the rank 2 member price.
        assertEquals("25.90", ((TextView) row(host, findCart(host), "214").findViewById(R.id.txt_price_member)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** The cart tab of TabHostActivity, signed in, once the cart is in. */
    private static ActivityController<TabHostActivity> openCart() {
        login();
        // setup runs create, start and resume.
        ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class).setup();
        controller.get().findViewById(R.id.rl_tab_03).performClick();
        // Drains the main looper so that work queued by the tab click, including the fragment's
        // creation, runs before findCart looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns only once the cart's first answer has filled the adapter.
        TestShop.waitFor(() -> findCart(controller.get()).getItemCount() > 0, STEP);
        return controller;
    }

    /** Edit mode: the ticked lines deleted, then moved to the favourites; the out-of-stock lines cleared. */
    @Test
    public void editModeDeletesAndMovesToFavourites() {
        ActivityController<TabHostActivity> controller = openCart();
        TabHostActivity host = controller.get();
        CartAdapter2 cart = findCart(host);
        // The edit button swaps in the edit bar (delete and collect).
        host.findViewById(R.id.txt_edit).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.layout_edit).getVisibility());
        // the seed ticks the bananas and the milk: the bananas unticked, the milk deleted
        row(host, cart, "201").findViewById(R.id.layout_checkbox).performClick();
        // Only the milk stays ticked: three at 4.50 each, 13.50.
        waitForTotal(host, "¥ 13.50");
        // Delete asks for confirmation; the positive button runs it.
        host.findViewById(R.id.txt_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the milk line is gone; the unticked bananas stay.
        TestShop.waitFor(() -> groups(cart).equals("1:201,207,213"), STEP);

        row(host, cart, "201").findViewById(R.id.layout_checkbox).performClick();
        // Ticking the bananas again gives 19.80, their own price.
        waitForTotal(host, "¥ 19.80");
        host.findViewById(R.id.txt_collect).performClick();
        // Moving to the favourites takes the line out of the cart as well.
        TestShop.waitFor(() -> groups(cart).equals("1:207,213"), STEP);
        assertEquals("收藏商品成功", lastToast());
        // The server holds a favourite for this user and the bananas.
        assertTrue(TestShop.server().find("collects", c -> c.get("uid").getAsString().equals("1050")
                && c.get("goods_id").getAsString().equals("201")) != null);

        // the strawberries, short of stock, listed apart and cleared from the cart
        host.findViewById(R.id.rl_cart_tips).performClick();
        // The short-of-stock goods go to the list screen under the package name as the extra key.
        Intent unBuy = shadowOf(host).getNextStartedActivity();
        assertEquals("203", ((ArrayList<GoodsData>) unBuy.getSerializableExtra(host.getPackageName())).get(0).getGoods_id());
        // The started intent is replayed by hand, because Robolectric records the start but does
        // not create the activity.
        UnBuyGoodListActivity list = Robolectric.buildActivity(UnBuyGoodListActivity.class, unBuy).setup().get();
        ((TitleBar) list.findViewById(R.id.tb_un_buy)).getRightText().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(list::isFinishing, STEP);
        // Back on the cart tab, the tips row is hidden once no short-of-stock line remains.
        assertEquals(View.GONE, host.findViewById(R.id.rl_cart_tips).getVisibility());
        assertEquals(null, TestShop.server().find("carts", c -> c.get("uid").getAsString().equals("1050")
                && c.get("goods_id").getAsString().equals("203")));
        controller.pause().stop().destroy();
    }

    private static void waitForTotal(TabHostActivity host, String total) {
        // Totals read "¥ " plus two decimals, with a space, unlike checkout's "¥5.00".
        TextView money = host.findViewById(R.id.txt_all_money);
        TestShop.waitFor(() -> total.equals(money.getText().toString()), STEP);
    }

    private static CartAdapter2 findCart(TabHostActivity host) {
        try {
            // Reflection reaches the cart tab fragment's private adapter field; a renamed field
            // fails here with an AssertionError.
            java.lang.reflect.Field field = com.daldenor.shidexianapp.fragment.Tab03Fragment.class.getDeclaredField("cartAdapter");
            field.setAccessible(true);
            // Scans the host's fragments for the cart tab; if none is found (for example before
            // the tab click has run), the throw below follows.
            for (android.support.v4.app.Fragment tab : host.getSupportFragmentManager().getFragments()) {
                if (tab instanceof com.daldenor.shidexianapp.fragment.Tab03Fragment) return (CartAdapter2) field.get(tab);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no cart tab");
    }

    private static List<CartData> linesOf(Object item) {
        // A promotion group yields its goods list and a plain line a one-element list, so callers
        // walk both alike; any other item type throws ClassCastException.
        return item instanceof ActivityCartData ? ((ActivityCartData) item).getGoods_list() : Collections.singletonList((CartData) item);
    }

    /** The cart's items: "act_id:goods ids" for a promotion group, the goods id for a line. */
    private static String groups(CartAdapter2 cart) {
        StringBuilder text = new StringBuilder();
        for (Object item : cart.getItems()) {
            StringBuilder ids = new StringBuilder();
            // Goods ids are comma-joined within an item.
            for (CartData line : linesOf(item)) ids.append(ids.length() == 0 ? "" : ",").append(line.getGoods_id());
            // Items are space-separated, and groups are prefixed with their act_id and a colon, as
            // in "1:201,213 2:207 209".
            text.append(text.length() == 0 ? "" : " ")
                    .append(item instanceof ActivityCartData ? ((ActivityCartData) item).getInfo().getAct_id() + ":" : "").append(ids);
        }
        return text.toString();
    }

    /** The row of the goods' line as the list binds it (in its group's view when in a promotion). */
    private static View row(TabHostActivity host, CartAdapter2 cart, String goodsId) {
        RecyclerView list = host.findViewById(R.id.recyclerView);
        for (int i = 0; i < cart.getItemCount(); i++) {
            List<CartData> lines = linesOf(cart.getItems().get(i));
            for (int j = 0; j < lines.size(); j++) {
                if (!lines.get(j).getGoods_id().equals(goodsId)) continue;
                // A new holder is created and bound rather than looking up an on-screen child, so
                // a line outside the visible area still yields a view; clicks on it reach the
                // listeners that the bind set.
                RecyclerView.ViewHolder holder = cart.createViewHolder(list, cart.getItemViewType(i));
                cart.onBindViewHolder(holder, i);
                ViewGroup group = holder.itemView.findViewById(R.id.ll_activity_cart);
                // In a group the lines are the children of ll_activity_cart in list order, so
                // child j is line j; a plain line's row is the whole item view.
                return group == null ? holder.itemView : group.getChildAt(j);
            }
        }
        // Fails when no item holds the goods id.
        throw new AssertionError("no line " + goodsId);
    }

    /** Opens checkout for the lines, picks the first delivery time, runs choose and places the order. */
    private static Intent placeOrder(String json, Consumer<OrderCheckActivity> choose) {
        Application app = login();
        // Checkout opens with the given lines as if the cart had sent them.
        Intent intent = new Intent(app, OrderCheckActivity.class).putExtra("cartDatas_selected", lines(json));
        OrderCheckActivity check = Robolectric.buildActivity(OrderCheckActivity.class, intent).setup().get();
        TextView amount = check.findViewById(R.id.tv_order_check_order_amount);
        // An amount that is no longer empty marks the first answer as loaded; the time picker is
        // opened only after that.
        TestShop.waitFor(() -> amount.getText().length() > 0, STEP);
        check.findViewById(R.id.rl_distribution_time).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        ListView list = times.findViewById(R.id.lv_order_check_time);
        // The first delivery time's row is built from the adapter and clicked, which runs the
        // click handling that the adapter gives the row.
        list.getAdapter().getView(0, null, list).performClick();
        // The test's own steps run on the loaded checkout before submitting.
        choose.accept(check);
        check.findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek waits without using up the recorded start, and get then takes it.
        TestShop.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null, STEP);
        Intent pay = shadowOf(check).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    private static PayActivity openPay(Intent intent, String amount) {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TextView money = pay.findViewById(R.id.tv_order_money);
        TextView balance = pay.findViewById(R.id.tv_pay_balance);
        // Waits until the pay screen shows the expected amount and the balance has loaded.
        TestShop.waitFor(() -> money.getText().toString().contains(amount) && balance.getText().length() > 0, STEP);
        // Advances the main looper's clock by one second so that tasks posted with delays up to
        // then run before the agreement row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pay.findViewById(R.id.ll_pay_agreement).performClick();
        return pay;
    }

    /** Checkout lists the goods' groups and places the order, the wallet pays it with the pay password. */
    @Test
    public void checkoutPlacesTheOrderAndTheWalletPaysIt() {
        Intent intent = placeOrder(MILK, check -> {
            // The goods detail row opens the goods grouped by kind.
            check.findViewById(R.id.ll_goods_detail_list).performClick();
            GoodsGroupActivity goods = Robolectric.buildActivity(GoodsGroupActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
            ExpandableListView groups = goods.findViewById(R.id.elv_content);
            // The three milks form one child line under the first group.
            assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));
            assertEquals("现售商品：", ((TextView) groups.getExpandableListAdapter().getGroupView(0, true, null, groups)
                    .findViewById(R.id.tv_goods_detail_list_type)).getText().toString());
            // Closes the goods screen so that the test goes on in checkout.
            goods.finish();
            // 13.50 of goods, below 城东仓's 39 for free delivery: its fee of 5.00
            assertEquals("¥5.00", ((TextView) check.findViewById(R.id.tv_order_check_shopping_fee)).getText().toString());
        });
        // 13.50 of goods plus the 5.00 fee gives 18.50 to pay.
        PayActivity pay = openPay(intent, "18.50");
        pay.findViewById(R.id.txt_submit).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        // A wrong code is typed first; the test waits for its toast and lets a second pass before
        // typing again.
        type(password, "654321");
        TestShop.waitFor(() -> "支付密码错误".equals(lastToast()), STEP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The right code is typed into the same dialog; the pay result then starts.
        type(password, "123456");
        TestShop.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null, STEP);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The order id that checkout passed under the package name comes back as ORDER_ID.
        assertEquals(intent.getStringExtra(pay.getPackageName()), result.getStringExtra("ORDER_ID"));
        // a delivery order, as the order list reads it
        assertEquals("3", TestShop.server().find("orders", o -> o.get("order_id").getAsString()
                .equals(result.getStringExtra("ORDER_ID"))).get("shipping_id").getAsString());
        // the pay result's share pictures, as PayResultActivity loads them: full addresses
        String share = post(ShopHelper.orderShareAdPath, "uid", "1050", "order_id", result.getStringExtra("ORDER_ID"));
        // The picture path comes back prefixed with ShopHelper.apiHost.
        assertTrue(share, share.contains("\"ad_img\":\"" + ShopHelper.apiHost + "/images/share_red.png\""));
    }

    /** An empty cart shows the recommendations in place of the edit and pay bars. */
    @Test
    public void emptyCartShowsRecommendations() {
        // User 1051's cart loads empty, so no address or user data is prepared.
        TestShop.logIn("1051");
        ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class).setup();
        TabHostActivity host = controller.get();
        host.findViewById(R.id.rl_tab_03).performClick();
        // The recommendation list is looked up on each poll because it may not exist until the
        // empty cart has been shown.
        TestShop.waitFor(() -> {
            RecyclerView guess = host.findViewById(R.id.xrv_cart_guess);
            return guess != null && guess.getVisibility() == View.VISIBLE && guess.getAdapter().getItemCount() > 1;
        }, STEP);
        // The edit button is hidden for an empty cart.
        assertEquals(View.GONE, host.findViewById(R.id.txt_edit).getVisibility());
        // a user of rank 1 is shown the price charged: the yoghurt's own, not its promotion for rank 2
        RecyclerView guess = host.findViewById(R.id.xrv_cart_guess);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) guess.getAdapter();
        String yoghurt = null;
        // Stops at the first row whose name matches.
        for (int i = 0; i < rows.getItemCount() && yoghurt == null; i++) {
            // Only view type 0 rows are goods.
            if (rows.getItemViewType(i) != 0) continue; // the header and the footer
            RecyclerView.ViewHolder holder = rows.createViewHolder(guess, rows.getItemViewType(i));
            rows.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tv_guess_goods_name);
            if (name != null && name.getText().toString().equals("原味酸奶 200g*6")) {
                yoghurt = ((TextView) holder.itemView.findViewById(R.id.txt_price_member)).getText().toString();
            }
        }
        // The recommendation formats the price as "¥25.9", without the cart line's second decimal.
        assertEquals("¥25.9", yoghurt);
        controller.pause().stop().destroy();
    }

    /** A claimed store packet is offered at checkout; picked, it comes off the order's amount (rounded as stored) and is used by the order. */
    @Test
    public void redPacketChosenAtCheckoutLowersTheAmount() {
        login();
        // Claims a packet by its serial, then the store packet of type 92 below.
        String claimed = post(ShopHelper.addBonusPath, "uid", "1050", "bonus_sn", "SDXHB0001", "openid", "openid-1050");
        assertTrue(claimed, claimed.contains("\"status\":1"));
        claimed = post(ShopHelper.autoGetBonusPath, "uid", "1050", "bonus_type_id", "92"); // 全场95折
        assertTrue(claimed, claimed.contains("\"status\":1"));
        Intent intent = placeOrder(MILK, check -> {
            check.findViewById(R.id.ll_order_check_red_package).performClick();
            UseRedPackageActivity use = Robolectric.buildActivity(UseRedPackageActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
            RecyclerView packets = use.findViewById(R.id.rv_use_red_package);
            // The picker lists two entries; position 1, bound into a holder of type 0, is the
            // store packet that is picked.
            assertEquals(2, packets.getAdapter().getItemCount());
            RecyclerView.ViewHolder packet = packets.getAdapter().createViewHolder(packets, 0);
            packets.getAdapter().onBindViewHolder(packet, 1);
            packet.itemView.performClick();
            // Picking a packet finishes the picker at once.
            assertTrue(use.isFinishing());
            // 13.50 + 5.00 less 0.68 (0.675 rounded)
            TextView amount = check.findViewById(R.id.tv_order_check_order_amount);
            // The 5% comes off the goods only: 13.50 × 0.05 = 0.675, rounded to 0.68; 13.50 + 5.00
            // − 0.68 = 17.82.
            TestShop.waitFor(() -> "¥17.82".equals(amount.getText().toString()), STEP);
            assertEquals("全场95折", ((TextView) check.findViewById(R.id.tv_order_check_use_red_package)).getText().toString());
        });
        // The pay intent carries the order id under the package name.
        String orderId = intent.getStringExtra(RuntimeEnvironment.getApplication().getPackageName());
        // The pay screen must show the lowered amount; it is then closed without paying.
        openPay(intent, "17.82").finish();
        // The store packet's record on the server now names this order.
        assertEquals(orderId, TestShop.server().find("bonuses", b -> b.get("bonus_id").getAsString().equals("store-92-1050")).get("order_id").getAsString());
    }

    /** Checkout starts from the address the cart tab shows, not the default one. */
    @Test
    public void checkoutStartsFromTheCartTabsAddress() {
        Application app = login();
        String added = post(ShopHelper.addAddressPath, "uid", "1050", "consignee", "小钱", "mobile", "13800000050", "sex", "1",
                "address", "西城区商务大道9号", "sign_building", "西城商务中心", "address_name", "12楼", "address_tag", "2");
        // Takes the new address's id from the answer; if the pattern does not match, replaceAll
        // leaves the whole answer unchanged.
        ShopHelper.deliveryAddressId = added.replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
        Intent intent = new Intent(app, OrderCheckActivity.class).putExtra("cartDatas_selected", lines(MILK));
        TextView address = Robolectric.buildActivity(OrderCheckActivity.class, intent).setup().get().findViewById(R.id.tv_order_check_address);
        // Checkout shows the chosen address followed by its address_name, not the first address
        // that login added.
        TestShop.waitFor(() -> "西城区商务大道9号12楼".equals(address.getText().toString()), STEP);
    }

    /** Alipay alone while the balance would cover the order: its cashier answers unpaid, nothing is paid. */
    @Test
    public void alipayAloneLeavesTheOrderUnpaid() {
        Intent intent = placeOrder(MILK, check -> { });
        PayActivity pay = openPay(intent, "18.50");
        ((View) findText(pay.getWindow().getDecorView(), "支付宝支付").getParent()).performClick();
        pay.findViewById(R.id.txt_submit).performClick();
        // The cashier answers unpaid and the screen shows this toast instead of starting the pay
        // result.
        TestShop.waitFor(() -> "您没有支付".equals(lastToast()), STEP);
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());
        String orderId = intent.getStringExtra(pay.getPackageName());
        // The order stays unpaid (pay_status "0") and the wallet shows 200.00.
        assertEquals("0", TestShop.server().find("orders", o -> o.get("order_id").getAsString().equals(orderId)).get("pay_status").getAsString());
        assertEquals("200.00", TestShop.server().find("users", u -> u.get("uid").getAsString().equals("1050")).get("user_money").getAsString());
        pay.finish();
    }

    /** A balance too low offers no wallet pay; Alipay's cashier answers unpaid and the order stays unpaid. */
    @Test
    public void balanceTooLowLeavesOutsidePayUnpaid() {
        // Three of goods 213 at 128.00 each come to 384.00.
        Intent intent = placeOrder("[{\"rec_id\":\"213\",\"goods_id\":\"213\",\"goods_number\":\"3\"}]", check -> { });
        PayActivity pay = openPay(intent, "384.00");
        // the wallet row is refused while the balance does not cover the order
        ((View) pay.findViewById(R.id.tv_pay_balance).getParent()).performClick();
        // Clears the toasts so that the wait below only sees a toast raised by the Alipay submit.
        ShadowToast.reset();
        View alipay = (View) findText(pay.getWindow().getDecorView(), "支付宝支付").getParent();
        alipay.performClick();
        pay.findViewById(R.id.txt_submit).performClick();
        TestShop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, STEP);
        // No pay result is started.
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());
        pay.finish();
        // the order is still there to pay
        openPay(intent, "384.00").finish();
    }

    private static TextView findText(View view, String text) {
        // Depth-first search returning the first view in child order whose whole text equals text,
        // or null if there is none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void type(Dialog dialog, String digits) {
        GridView keypad = dialog.findViewById(R.id.gv_pay_password);
        for (char digit : digits.toCharArray()) {
            // Maps digits to keypad positions: '1' to '9' become 0 to 8, and '0' becomes 10, so
            // '6' gives 5; position 9 is never typed.
            int position = digit == '0' ? 10 : digit - '1';
            keypad.getAdapter().getView(position, null, keypad).performClick();
        }
    }
}
