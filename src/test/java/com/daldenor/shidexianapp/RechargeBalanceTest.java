/*
 * Exercises recharging, balance history and wallet pay under Robolectric against the test server
 * that TestShop starts once for the class, logging in user 1050 or 1051 per test. Helpers open
 * RechargeActivity on its money or card tab, pick an amount and open the pay sheet, or submit a
 * card number. Another helper reads the balance through ShopHelper.loadUserInfo, so a test can
 * compare it before and after. Outside cashiers are reached by capturing the started intent and
 * building the entry activity from it; JD Pay's result is queued with JDPayAuthor.nextResult, and
 * WeChat's answer is built by hand. Tests on user 1050 compare balances with the value read at
 * their start rather than fixed amounts.
 */
package com.daldenor.shidexianapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.BalanceActivity;
import com.daldenor.shidexianapp.activity.RechargeActivity;
import com.daldenor.shidexianapp.activity.RechargeNotesActivity;
import com.daldenor.shidexianapp.request.PayHandler;
import com.daldenor.shidexianapp.request.WalletPayHandler;
import com.daldenor.shidexianapp.utils.CallbackListener;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.wxapi.JDPayEntryActivity;
import com.daldenor.shidexianapp.wxapi.WXPayEntryActivity;
import com.jdpaysdk.author.JDPayAuthor;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeBalanceTest {
    /**
     * Polling interval handed to each TestShop.waitFor call in this class.
     */
    private static final Duration STEP = Duration.ofMillis(100);

    /**
     * Started once for the class, so state written by one test, such as balance changes for user
     * 1050, is seen by the tests that run after it.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    /**
     * Logs in before returning the application, so callers can hand it straight to balance or
     * openMoneyRecharge.
     */
    private static Application login(String uid) {
        Application app = RuntimeEnvironment.getApplication();
        TestShop.logIn(uid);
        return app;
    }

    /** The user's balance as the server has it now (through the app's user info). */
    private static String balance(Application app) {
        // A list collects the result because a lambda can only capture effectively final locals;
        // its first entry is the money read once the user info loads.
        List<String> money = new ArrayList<>();
        // The callback ignores its params and reads the shared ShopHelper.userAllData, so it
        // reports whatever user info was last loaded there.
        ShopHelper.loadUserInfo(app, (CallbackListener) params -> money.add(ShopHelper.userAllData.getUser_money()));
        TestShop.waitFor(() -> !money.isEmpty(), STEP);
        return money.get(0);
    }

    private static String lastToast() {
        // String.valueOf turns a missing toast into the text null, so the equals checks against an
        // expected text never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Opens the money tab as PayActivity does, once the server's amounts are listed. */
    private static RechargeActivity openMoneyRecharge(Application app) {
        // Built with an intent carrying no extras, unlike openCardRecharge, which passes tab 1
        // through RechargeActivity.start.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(app, RechargeActivity.class)).setup().get();
        ListView amounts = recharge.findViewById(R.id.lv_money_recharge);
        // The server offers three amounts; waiting on that count also proves the list has loaded.
        TestShop.waitFor(() -> amounts.getAdapter().getCount() == 3, STEP);
        return recharge;
    }

    /** Picks the amount at position, agrees to the rules and opens the pay sheet. */
    private static Dialog choosePayWay(RechargeActivity recharge, int position) {
        ListView amounts = recharge.findViewById(R.id.lv_money_recharge);
        // performItemClick with a null view selects by position alone; the id argument simply
        // repeats the position.
        amounts.performItemClick(null, position, position);
        // Ticks the rules agreement; without it pressing pay only shows a toast, as
        // moneyRechargePaysAnOfferedAmount checks.
        recharge.findViewById(R.id.ll_money_recharge_tips).performClick();
        recharge.findViewById(R.id.tv_recharge_pay).performClick();
        // The pay-way sheet is taken as the latest dialog, so the assertion fails if pressing pay
        // opened none.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** An amount from the server, the rules agreed, paid through JD Pay's cashier. */
    @Test
    public void moneyRechargePaysAnOfferedAmount() {
        Application app = login("1050");
        RechargeActivity recharge = openMoneyRecharge(app);
        ListView amounts = recharge.findViewById(R.id.lv_money_recharge);
        // Position 1 is the 200 amount, as the button text shows; pressing pay before agreeing to
        // the rules is refused with a toast.
        amounts.performItemClick(null, 1, 1);
        TextView pay = recharge.findViewById(R.id.tv_recharge_pay);
        assertEquals("确认充值 ¥200", pay.getText().toString());
        pay.performClick();
        assertEquals("需勾选阅读充值细则", lastToast());

        // choosePayWay clicks position 1 again, keeping the same amount, then agrees and opens the
        // sheet.
        Dialog sheet = choosePayWay(recharge, 1);
        // The JD Pay cashier answers success the next time it is asked, so the entry activity
        // reports a paid recharge.
        JDPayAuthor.nextResult("JDP_PAY_SUCCESS");
        sheet.findViewById(R.id.ll_pay_jd).performClick();
        TestShop.waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null, STEP);
        Intent cashier = shadowOf(recharge).getNextStartedActivity();
        assertEquals(JDPayEntryActivity.class.getName(), cashier.getComponent().getClassName());
        // Building the captured intent runs JDPayEntryActivity, which hands the queued result back
        // to the app.
        Robolectric.buildActivity(JDPayEntryActivity.class, cashier).setup();
        TestShop.waitFor(() -> "充值成功".equals(lastToast()), STEP);
        // After success the amounts are listed again; waiting for three makes sure that reload
        // finished before the test ends.
        TestShop.waitFor(() -> amounts.getAdapter().getCount() == 3, STEP);
    }

    /** An outside cashier's default answer (Alipay: the user left) leaves the recharge unpaid. */
    @Test
    public void outsidePaymentIsLeftUnpaid() {
        Application app = login("1050");
        // The balance is read first so the comparison holds whatever earlier tests did to user
        // 1050.
        String before = balance(app);
        RechargeActivity recharge = openMoneyRecharge(app);
        choosePayWay(recharge, 0).findViewById(R.id.ll_pay_ali).performClick();
        TestShop.waitFor(() -> "您没有支付".equals(lastToast()), STEP);
        assertEquals(before, balance(app));
    }

    /** WeChat pay: the prepay from the server goes to the real SDK; WeChat's answer comes back
     * through WXPayEntryActivity on the bus. */
    @Test
    public void weChatAnswerReachesTheHandler() {
        Application app = login("1050");
        RechargeActivity recharge = openMoneyRecharge(app);
        choosePayWay(recharge, 0).findViewById(R.id.ll_pay_wechat).performClick();
        // The prepay request goes to the server first, so the entry activity is started only after
        // its answer.
        TestShop.waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null, STEP);
        Intent started = shadowOf(recharge).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, started).setup();
        // Opened with the app's own intent, the entry activity stays open, waiting for WeChat's
        // answer.
        assertFalse(entry.get().isFinishing());

        // what WeChat sends back when the user leaves its cashier, checksummed as WeChat does
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The checksum below is computed over this exact content, SDK version 1 and the WeChat
        // package, so the SDK accepts the intent as WeChat's answer.
        String content = "weixin://sendresp?appid=" + ShopHelper.wxAppId;
        Intent answer = new Intent(app, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // newIntent delivers the answer to the running entry activity; it finishes after passing
        // the cancelled result on, and the handler shows the not-paid toast.
        entry.newIntent(answer);
        assertTrue(entry.get().isFinishing());
        TestShop.waitFor(() -> "您没有支付".equals(lastToast()), STEP);
    }

    /** The rules link opens the server's recharge rules. */
    @Test
    public void rechargeNotesShowTheRules() {
        Application app = login("1050");
        RechargeActivity recharge = openMoneyRecharge(app);
        recharge.findViewById(R.id.tv_recharge_notes).performClick();
        // The link starts RechargeNotesActivity directly; its intent is captured and built by
        // hand.
        Intent started = shadowOf(recharge).getNextStartedActivity();
        assertEquals(RechargeNotesActivity.class.getName(), started.getComponent().getClassName());
        RechargeNotesActivity notes = Robolectric.buildActivity(RechargeNotesActivity.class, started).setup().get();
        // The content frame's first child is the layout root; it must hold four views, and the
        // second one holds the first rule.
        ViewGroup root = (ViewGroup) ((ViewGroup) notes.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, root.getChildCount());
        assertTrue(((TextView) root.getChildAt(1)).getText().toString().startsWith("1. 充值金额"));
    }

    /** Opens the card tab through RechargeActivity.start, as the My tab will. */
    private static RechargeActivity openCardRecharge() {
        // A bare Activity is the caller, so the intent from RechargeActivity.start with tab 1 can
        // be captured and built.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeActivity.start(tab, 1);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        return Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
    }

    /**
     * Types the card number and presses confirm; the result arrives later from the server, so
     * callers wait on a toast, dialog or list.
     */
    private static void submitCard(RechargeActivity recharge, String cardSn) {
        ((TextView) recharge.findViewById(R.id.et_card_recharge)).setText(cardSn);
        recharge.findViewById(R.id.tv_card_recharge_ok).performClick();
    }

    /** A card's value goes to the balance, and the card joins the list of used cards. */
    @Test
    public void cardRechargeAddsTheCardToTheBalance() {
        Application app = login("1050");
        String before = balance(app);
        RechargeActivity recharge = openCardRecharge();
        submitCard(recharge, "SDX5000001");
        XRecyclerView used = recharge.findViewById(R.id.xrv_card_recharge);
        // a row beside the load-more footer, which the list always has
        TestShop.waitFor(() -> used.getAdapter() != null && used.getAdapter().getItemCount() > 1
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), STEP);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertTrue(message.getText().toString().startsWith("已充值¥50.00"));
        // BigDecimal keeps the 50.00 addition exact; equals also compares scale, so the balance
        // must come back with two decimals.
        assertEquals(new BigDecimal(before).add(new BigDecimal("50.00")), new BigDecimal(balance(app)));
        // Row 0 is bound by hand through the adapter and must hold the card just used.
        RecyclerView.ViewHolder row = used.getAdapter().createViewHolder(used, used.getAdapter().getItemViewType(0));
        used.getAdapter().onBindViewHolder(row, 0);
        assertEquals("卡号:SDX5000001", ((TextView) row.itemView.findViewById(R.id.tv_card_recharge_card_id)).getText().toString());
    }

    /** A card already used (by anyone) is refused and the balance stays. */
    @Test
    public void usedCardIsRefused() {
        Application app = login("1050");
        String before = balance(app);
        RechargeActivity recharge = openCardRecharge();
        // SDX2000003 is already used in the server's data, so it is refused whoever submits it.
        submitCard(recharge, "SDX2000003");
        TestShop.waitFor(() -> "该卡券已被使用".equals(lastToast()), STEP);
        assertEquals(before, balance(app));
    }

    /** The balance and its history, from the server, opened from the my tab. */
    @Test
    public void balanceShowsTheHistory() {
        // User 1051 is used so the fixed 88.50 balance and its two history lines are untouched by
        // user 1050's payments in other tests.
        login("1051");
        TabHostActivity main = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_04).performClick();
        // Clicking the fourth tab creates its fragment; idling the looper commits it so ll_balance
        // exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_balance).performClick();
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView money = balance.findViewById(R.id.tv_balance);
        XRecyclerView history = balance.findViewById(R.id.xrv_balance);
        // two lines and the load-more footer
        TestShop.waitFor(() -> money.getText().length() > 0 && history.getAdapter().getItemCount() == 3, STEP);
        assertEquals("¥88.50", money.getText().toString());
        RecyclerView.ViewHolder row = history.getAdapter().createViewHolder(history, history.getAdapter().getItemViewType(0));
        history.getAdapter().onBindViewHolder(row, 0);
        // The first history line is a spend, shown with a minus sign and two decimals.
        assertEquals("-11.50", ((TextView) row.itemView.findViewById(R.id.tv_consume_history_money)).getText().toString());
    }

    /** Wallet pay takes the pay password as it was set: a wrong one is refused, the right one
     * pays the order from the balance. */
    @Test
    public void walletPayChecksThePayPassword() {
        Application app = login("1050");
        String before = balance(app);
        // A bare Activity hosts the password dialog that WalletPayHandler opens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // The listener records each outcome in order, so results.size counts the tries answered so
        // far.
        new WalletPayHandler().pay(host, new PayHandler.PayListener() {
            @Override
            public void onError(String err) {
                results.add(err);
            }

            @Override
            public void onSuccess() {
                results.add("paid");
            }
        }, "5101");
        Dialog password = ShadowDialog.getLatestDialog();
        type(password, "654321");
        TestShop.waitFor(() -> results.size() == 1, STEP);
        assertEquals("支付密码错误", results.get(0));
        // the row shakes for 400 ms, then the keypad takes another try
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(password, "123456");
        TestShop.waitFor(() -> results.size() == 2, STEP);
        assertEquals("paid", results.get(1));
        // Only the right password moves money: the balance ends 30.00 below the value read before
        // both tries.
        assertEquals(new BigDecimal(before).subtract(new BigDecimal("30.00")), new BigDecimal(balance(app)));
    }

    /** Presses the keypad's keys for the digits. */
    private static void type(Dialog dialog, String digits) {
        GridView keypad = dialog.findViewById(R.id.gv_pay_password);
        for (char digit : digits.toCharArray()) {
            // Digits 1 to 9 map to positions 0 to 8 and 0 to position 10, so position 9 is never
            // pressed; for 7 the position is 6.
            int position = digit == '0' ? 10 : digit - '1';
            // Each key view is built from the adapter and clicked, not taken from the laid-out
            // grid.
            keypad.getAdapter().getView(position, null, keypad).performClick();
        }
    }
}
