package com.daldenor.shidexianapp;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.plus.AppUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.OrderCheckActivity;
import com.daldenor.shidexianapp.activity.PayResultActivity;
import com.daldenor.shidexianapp.adapter.CartAdapter2;
import com.daldenor.shidexianapp.model.CartData;
import com.daldenor.shidexianapp.presentation.ui.activity.PayActivity;
import com.daldenor.shidexianapp.utils.CallbackListener;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab (J15), checkout (J16) and pay (J17) of user 1050, whose cart the seed fills. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private static final Duration STEP = Duration.ofMillis(100);
    private static boolean addressAdded;

    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    /** Signed in as 1050 with the default address chosen, as the home tab leaves it. */
    private static Application login() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.saveString(app, ShopHelper.userIdKey, "1050");
        AppUtils.saveString(app, ShopHelper.userInfoKey, "{\"uid\":\"1050\",\"openid\":\"openid-1050\"}");
        ShopHelper.userAllData = null;
        ShopHelper.loadUserInfo(app, (CallbackListener) params -> { });
        TestShop.waitFor(() -> ShopHelper.userAllData != null, STEP);
        if (!addressAdded) {
            // the user's first address, added as the address screen adds it
            java.util.HashMap<String, Object> form = new java.util.HashMap<>();
            String[] fields = {"uid", "1050", "consignee", "小钱", "mobile", "13800000050", "sex", "1",
                    "address", "东城幸福小区3号楼", "sign_building", "幸福小区3号楼", "address_name", "1单元101", "address_tag", "1"};
            for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
            java.util.List<String> answers = new ArrayList<>();
            new android.plus.AjaxRequest(app, ShopHelper.apiBase + ShopHelper.addAddressPath, new android.plus.AjaxRequest.ResponseCallback() {
                @Override
                public void getJsonCallBack(int id, String json) {
                    answers.add(json);
                }

                @Override
                public void getError(int id) {
                }
            }, 1, false).execute(form, true);
            TestShop.waitFor(() -> !answers.isEmpty(), STEP);
            assertTrue(answers.get(0), answers.get(0).contains("\"status\":1"));
            addressAdded = true;
        }
        ShopHelper.selectedBonusId = "东城幸福小区3号楼";
        ShopHelper.selectedSeminarId = "1";
        return app;
    }

    private static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static ArrayList<CartData> lines(String json) {
        ArrayList<CartData> lines = new ArrayList<>();
        for (CartData line : new Gson().fromJson(json, CartData[].class)) lines.add(line);
        return lines;
    }

    /** J15: the cart tab lists the lines, select all and none, checkout with the presell split. */
    @Test
    public void cartTabSplitsPresellAtCheckout() {
        login();
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        host.findViewById(R.id.rl_tab_03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        CartAdapter2 cart = findCart(host);
        TestShop.waitFor(() -> cart.getItemCount() > 0, STEP);
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_cart_tips).getVisibility());
        int rows = cart.getItemCount();
        // select all, then none: the server keeps the ticks and answers the cart
        host.findViewById(R.id.txt_buy_all).performClick();
        TestShop.waitFor(() -> ShopHelper.filterSelectedCartGoods(cart.getItems()).size() == rows, STEP);
        host.findViewById(R.id.txt_buy_all).performClick();
        TestShop.waitFor(() -> "¥ 0.00".equals(((TextView) host.findViewById(R.id.txt_all_money)).getText().toString()), STEP);
        host.findViewById(R.id.txt_buy).performClick();
        assertEquals("请选择需要结算的商品", lastToast());

        // tick the bananas (normal) and the kiwis (presell)
        tick(host, cart, "201");
        TestShop.waitFor(() -> "¥ 19.80".equals(((TextView) host.findViewById(R.id.txt_all_money)).getText().toString()), STEP);
        tick(host, cart, "207");
        TestShop.waitFor(() -> "¥ 54.80".equals(((TextView) host.findViewById(R.id.txt_all_money)).getText().toString()), STEP);
        host.findViewById(R.id.txt_buy).performClick();
        AlertDialog split = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup choices = (ViewGroup) shadowOf(split).getView();
        assertEquals(2, choices.getChildCount());
        choices.getChildAt(0).performClick();
        Intent check = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderCheckActivity.class.getName(), check.getComponent().getClassName());
        ArrayList<CartData> chosen = (ArrayList<CartData>) check.getSerializableExtra("cartDatas_selected");
        assertEquals(1, chosen.size());
        assertEquals("201", chosen.get(0).getGoods_id());
    }

    private static CartAdapter2 findCart(TabHostActivity host) {
        try {
            java.lang.reflect.Field field = com.daldenor.shidexianapp.fragment.Tab03Fragment.class.getDeclaredField("cartAdapter");
            field.setAccessible(true);
            for (android.support.v4.app.Fragment tab : host.getSupportFragmentManager().getFragments()) {
                if (tab instanceof com.daldenor.shidexianapp.fragment.Tab03Fragment) return (CartAdapter2) field.get(tab);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no cart tab");
    }

    private static void tick(TabHostActivity host, CartAdapter2 cart, String goodsId) {
        for (int i = 0; i < cart.getItemCount(); i++) {
            CartData line = (CartData) cart.getItems().get(i);
            if (!line.getGoods_id().equals(goodsId)) continue;
            RecyclerView list = host.findViewById(R.id.recyclerView);
            RecyclerView.ViewHolder holder = cart.createViewHolder(list, cart.getItemViewType(i));
            cart.onBindViewHolder(holder, i);
            holder.itemView.findViewById(R.id.layout_checkbox).performClick();
            TestShop.waitFor(() -> ShopHelper.filterSelectedCartGoods(cart.getItems()).stream()
                    .anyMatch(c -> c.getGoods_id().equals(goodsId)), STEP);
            return;
        }
        throw new AssertionError("no line " + goodsId);
    }

    /** Opens checkout for the lines, picks the first delivery time and places the order. */
    private static Intent placeOrder(String json) {
        Application app = login();
        Intent intent = new Intent(app, OrderCheckActivity.class).putExtra("cartDatas_selected", lines(json));
        OrderCheckActivity check = Robolectric.buildActivity(OrderCheckActivity.class, intent).setup().get();
        TextView amount = check.findViewById(R.id.tv_order_check_order_amount);
        TestShop.waitFor(() -> amount.getText().length() > 0, STEP);
        check.findViewById(R.id.rl_distribution_time).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        ListView list = times.findViewById(R.id.lv_order_check_time);
        list.getAdapter().getView(0, null, list).performClick();
        check.findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null, STEP);
        Intent pay = shadowOf(check).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    private static PayActivity openPay(Intent intent, String amount) {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TextView money = pay.findViewById(R.id.tv_order_money);
        TextView balance = pay.findViewById(R.id.tv_pay_balance);
        TestShop.waitFor(() -> money.getText().toString().contains(amount) && balance.getText().length() > 0, STEP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pay.findViewById(R.id.ll_pay_agreement).performClick();
        return pay;
    }

    /** J16 + J17: checkout places the order, the wallet pays it with the pay password. */
    @Test
    public void checkoutPlacesTheOrderAndTheWalletPaysIt() {
        Intent intent = placeOrder("[{\"rec_id\":\"209\",\"goods_id\":\"209\",\"goods_number\":\"3\"}]");
        PayActivity pay = openPay(intent, "13.50");
        pay.findViewById(R.id.txt_submit).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        type(password, "654321");
        TestShop.waitFor(() -> "支付密码错误".equals(lastToast()), STEP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(password, "123456");
        TestShop.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null, STEP);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(intent.getStringExtra(pay.getPackageName()), result.getStringExtra("ORDER_ID"));
    }

    /** A balance too low offers no wallet pay; Alipay's cashier answers unpaid and the order stays unpaid. */
    @Test
    public void balanceTooLowLeavesOutsidePayUnpaid() {
        Intent intent = placeOrder("[{\"rec_id\":\"213\",\"goods_id\":\"213\",\"goods_number\":\"3\"}]");
        PayActivity pay = openPay(intent, "384.00");
        // the wallet row is refused while the balance does not cover the order
        ((View) pay.findViewById(R.id.tv_pay_balance).getParent()).performClick();
        ShadowToast.reset();
        View alipay = (View) findText(pay.getWindow().getDecorView(), "支付宝支付").getParent();
        alipay.performClick();
        pay.findViewById(R.id.txt_submit).performClick();
        TestShop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, STEP);
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());
        // the order is still there to pay
        openPay(intent, "384.00");
    }

    private static TextView findText(View view, String text) {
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
            int position = digit == '0' ? 10 : digit - '1';
            keypad.getAdapter().getView(position, null, keypad).performClick();
        }
    }
}
