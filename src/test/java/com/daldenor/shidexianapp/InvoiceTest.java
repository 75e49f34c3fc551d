/*
 * Robolectric tests drive the invoice screens against a test shop server that TestShop resets
 * before the class and again before each test. Each test logs in through login(), then opens
 * screens either directly or from the intent the previous screen started, with start and next
 * checking that intent first. Recursive helpers find visible text in view trees, wait for
 * RecyclerView rows, and read the invoice list's sum line and its select-all drawable. Assertions
 * check both the UI and the invoices stored on the server, read through ServerState.
 */
package com.daldenor.shidexianapp;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.plus.TitleBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldenor.shidexianapp.activity.OrderCheckActivity;
import com.daldenor.shidexianapp.activity.OrderInvoiceActivity;
import com.daldenor.shidexianapp.activity.invoice.InvoiceActivity;
import com.daldenor.shidexianapp.activity.invoice.InvoiceDetailActivity;
import com.daldenor.shidexianapp.activity.invoice.InvoiceHistoryActivity;
import com.daldenor.shidexianapp.model.CartData;
import com.daldenor.shidexianapp.utils.CallbackListener;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import shopserver.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invoices: invoiceable orders, the invoice form, the history and the detail. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * Polling interval passed to every TestShop.waitFor call in this class.
     */
    private static final Duration STEP = Duration.ofMillis(100);
    private Application app;
    /**
     * Activities are created through this rule in start() and in the controller() calls below.
     */
    @Rule
    public final TestShop.Screens screens = new TestShop.Screens();

    @BeforeClass
    public static void startServer() {
        TestShop.freshServer();
    }

    @Before
    public void clearForm() {
        // A fresh server per test keeps invoices made in one test, such as 8002, out of the next.
        // The ShopHelper invoice fields are static, so without this reset they would carry over
        // between tests that run in the same JVM.
        TestShop.freshServer();
        app = RuntimeEnvironment.getApplication();
        ShopHelper.invoiceTitleType = 0;
        ShopHelper.invoiceTitle = "";
        ShopHelper.currentInvoiceId = "";
    }

    /**
     * userAllData is nulled first so that the wait below ends only once loadUserInfo has fetched
     * this user's data, not data left over from an earlier login.
     */
    private void login(String uid) {
        TestShop.logIn(uid);
        ShopHelper.userAllData = null;
        ShopHelper.loadUserInfo(app, (CallbackListener) params -> { });
        TestShop.waitFor(() -> ShopHelper.userAllData != null, STEP);
    }

    /**
     * Checking the intent's target class first makes a wrong navigation fail with a clear
     * assertion instead of a later cast or lookup error.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return screens.start(type, intent);
    }

    /**
     * Each call consumes the next started intent, so two calls on the same activity read its
     * intents in start order.
     */
    private <T extends Activity> T next(Class<T> type, Activity from) {
        return start(type, shadowOf(from).getNextStartedActivity());
    }

    /** A shown text view under root reading text, or null. */
    private static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Only the RecyclerView's laid-out children are scanned, so a row that isn't bound at the
     * moment isn't found.
     */
    private static View rowOrNull(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** Waits for a row of the list showing text and returns it. */
    private static View row(RecyclerView list, String text) {
        // The row is looked up again after the wait and returned from that fresh scan.
        TestShop.waitFor(() -> rowOrNull(list, text) != null, STEP);
        return rowOrNull(list, text);
    }

    private static void tap(Activity invoices, String orderSn) {
        // Clicking ll_invoice in the row toggles that order's selection; the sum line changes with
        // it.
        row(invoices.findViewById(R.id.xrv_invoice), orderSn).findViewById(R.id.ll_invoice).performClick();
    }

    private static String sum(Activity invoices) {
        return ((TextView) invoices.findViewById(R.id.tv_invoice_sum)).getText().toString();
    }

    /** The select-all box under the list (each row has one of its own). */
    private static android.widget.ImageView selectAll(Activity invoices) {
        return invoices.findViewById(R.id.ll_bottom).findViewById(R.id.img_checkbox);
    }

    private static int drawable(Activity invoices) {
        // The resource id the checkbox image was created from, which the tests compare with
        // R.drawable.icon_checkbox_on and icon_checkbox_off.
        return shadowOf(selectAll(invoices).getDrawable()).getCreatedFromResId();
    }

    private static JsonObject invoice(String id) {
        // The row of the server's invoices table whose invoice_id equals id.
        return ServerState.row(TestShop.server(), "invoices", "invoice_id", id);
    }

    private static void text(Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    /**
     * From the my tab's invoice entry: one order chosen and submitted with the form, the new
     * invoice's detail over the history, the issued one's orders and its picture e-mailed; back on
     * the list, select-all chooses the one order left on its first tap.
     */
    @Test
    public void invoiceFromTheMyTab() {
        // As the assertions show, user 1051 has two invoiceable orders: 6003 with 4 goods for 66.8
        // and 6006 with 2 goods for 227.0.
        login("1051");
        ActivityController<TabHostActivity> tabs = screens.controller(TabHostActivity.class, null);
        tabs.get().findViewById(R.id.rl_tab_04).performClick();
        // The my tab's invoice entry exists only once the tab has loaded, so the test waits for it
        // before clicking.
        TestShop.waitFor(() -> tabs.get().findViewById(R.id.ll_invoice) != null, STEP);
        tabs.get().findViewById(R.id.ll_invoice).performClick();
        // The controller is kept so that the list can be paused and resumed at the end, which
        // reloads it.
        ActivityController<InvoiceActivity> listController = screens.controller(InvoiceActivity.class, shadowOf(tabs.get()).getNextStartedActivity());
        InvoiceActivity invoices = listController.get();
        RecyclerView list = invoices.findViewById(R.id.xrv_invoice);
        // Both orders are from the same month, but only the first row shows the month label.
        assertNotNull(shown(row(list, "2024071810006003"), "2024年07月"));
        assertNull(shown(row(list, "2024070511006006"), "2024年07月"));
        tap(invoices, "2024071810006003");
        // The sum line reads as the order count, the goods count and the total.
        assertEquals("1个订单，共4件商品66.8元", sum(invoices));
        invoices.findViewById(R.id.btn_submit).performClick();
        Intent formIntent = shadowOf(invoices).getNextStartedActivity();
        // The submit intent carries the chosen order id and the total as strings.
        assertEquals("6003", formIntent.getStringExtra("order_id"));
        assertEquals("66.8", formIntent.getStringExtra("cart_total_amount"));

        OrderInvoiceActivity form = start(OrderInvoiceActivity.class, formIntent);
        // The phone field is filled in from the logged-in user's data.
        assertEquals("13800000051", ((TextView) form.findViewById(R.id.et_order_invoice_phone)).getText().toString());
        form.findViewById(R.id.tv_order_invoice_personal).performClick();
        text(form, R.id.et_order_invoice_name, "余小姐");
        text(form, R.id.et_order_invoice_Email, "yu@example.com");
        // Submitting finishes the form and starts two screens, which are read in order below.
        form.findViewById(R.id.tb_right_text).performClick();
        TestShop.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null, STEP);
        assertTrue(form.isFinishing());
        InvoiceDetailActivity detail = next(InvoiceDetailActivity.class, form); // on top of the history
        InvoiceHistoryActivity history = next(InvoiceHistoryActivity.class, form);
        // The new invoice gets id 8002. The issued invoice 8001, which the history lists later, is
        // already on the fresh server.
        JsonObject made = invoice("8002");
        // A state of "1" is shown as 开票中 in the history below, and the personal title is stored as
        // title type "1".
        assertEquals("1", made.get("invoice_state").getAsString());
        assertEquals("6003", made.getAsJsonArray("order_ids").get(0).getAsString());
        assertEquals("1", made.get("invoice_title_type").getAsString());
        // the same order again is refused, and the form stays open
        OrderInvoiceActivity again = start(OrderInvoiceActivity.class, formIntent);
        again.findViewById(R.id.tv_order_invoice_personal).performClick();
        text(again, R.id.et_order_invoice_name, "余小姐");
        text(again, R.id.et_order_invoice_Email, "yu@example.com");
        again.findViewById(R.id.tb_right_text).performClick();
        // The server refuses an order that already has an invoice. The form then shows the error
        // toast and stays open.
        TestShop.waitFor(() -> "数据错误~".equals(ShadowToast.getTextOfLatestToast()), STEP);
        assertFalse(again.isFinishing());
        // The search starts from the root view so that any shown text on the page counts, not only
        // text inside ll_invoice_detail.
        View page = detail.findViewById(R.id.ll_invoice_detail).getRootView();
        TestShop.waitFor(() -> shown(page, "余小姐") != null, STEP);
        assertNotNull(shown(page, "66.80"));
        assertNotNull(shown(page, "1张发票，含1张订单"));
        // While the invoice is still being processed, the title bar's preview action is hidden;
        // the issued invoice below shows it once loaded.
        assertFalse(((TitleBar) detail.findViewById(R.id.tb_titlebar)).getRightText().isShown());

        RecyclerView invoiceList = history.findViewById(R.id.xrv_invoice_history);
        assertNotNull(shown(row(invoiceList, "余小姐"), "开票中"));
        // The issued invoice is picked out by its amount.
        View issued = row(invoiceList, "37.00元");
        assertNotNull(shown(issued, "已开票"));
        issued.findViewById(R.id.ll_invoice_history).performClick();
        InvoiceDetailActivity issuedDetail = next(InvoiceDetailActivity.class, history);
        TitleBar bar = issuedDetail.findViewById(R.id.tb_titlebar);
        TestShop.waitFor(() -> bar.getRightText().isShown(), STEP);
        assertEquals("预览发票", bar.getRightText().getText().toString());
        // The invoice's order list opens in InvoiceHistoryActivity, and each of its rows starts a
        // screen with the order id under the package-name key.
        issuedDetail.findViewById(R.id.rl_invoice_list).performClick();
        InvoiceHistoryActivity orders = next(InvoiceHistoryActivity.class, issuedDetail);
        row(orders.findViewById(R.id.xrv_invoice_history), "订单编号：2024070916006005")
                .findViewById(R.id.ll_invoice_history).performClick();
        assertEquals("6005", shadowOf(orders).getNextStartedActivity().getStringExtra(app.getPackageName()));

        // The preview opens OrderInvoiceActivity with the invoice picture shown.
        bar.getRightText().performClick();
        OrderInvoiceActivity picture = next(OrderInvoiceActivity.class, issuedDetail);
        assertTrue(picture.findViewById(R.id.layout_image).isShown());
        picture.findViewById(R.id.tv_invoice_send).performClick();
        AlertDialog mail = (AlertDialog) ShadowDialog.getLatestDialog();
        // The mail dialog's first EditText receives the address.
        editIn(mail.getWindow().getDecorView()).setText("yu2@example.com");
        mail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(picture::isFinishing, STEP);
        // The address is added to the issued invoice's mails on the server.
        assertEquals("yu2@example.com", invoice("8001").getAsJsonArray("mails").get(0).getAsString());

        // back on the list only 6006 is left: one order is never limited, and select-all acts at once
        listController.pause().resume();
        TestShop.waitFor(() -> rowOrNull(list, "2024071810006003") == null && rowOrNull(list, "2024070511006006") != null, STEP);
        // With one order, the limits aren't checked, so 227.0 is accepted and the box turns on at
        // once.
        selectAll(invoices).performClick();
        assertEquals("1个订单，共2件商品227.0元", sum(invoices));
        assertEquals(R.drawable.icon_checkbox_on, drawable(invoices));
        invoices.findViewById(R.id.btn_submit).performClick();
        assertEquals("6006", shadowOf(invoices).getNextStartedActivity().getStringExtra("order_id"));
        // A second tap clears the choice, and submit stops being clickable with nothing chosen.
        selectAll(invoices).performClick();
        assertEquals("0个订单，共0件商品0元", sum(invoices));
        assertFalse(invoices.findViewById(R.id.btn_submit).isClickable());
    }

    /**
     * Logs in, opens the list directly and waits for each given order's row, so the test starts on
     * a loaded list.
     */
    private InvoiceActivity invoices(String uid, String... orderSns) {
        login(uid);
        InvoiceActivity invoices = start(InvoiceActivity.class, new Intent(app, InvoiceActivity.class));
        for (String sn : orderSns) row(invoices.findViewById(R.id.xrv_invoice), sn);
        return invoices;
    }

    /**
     * Orders past the limits the list checks when more than one is chosen (200 yuan, 6 goods):
     * select-all and a second row are refused with a toast, the choice left as it was; a user
     * without invoices sees an empty history.
     */
    @Test
    public void invoiceOrdersPastTheLimits() {
        InvoiceActivity invoices = invoices("1051", "2024071810006003", "2024070511006006");
        // 66.8 + 227.0 = 293.8 is over 200, so select-all is refused, nothing is chosen and the
        // box stays off.
        selectAll(invoices).performClick();
        assertEquals("勾选订单的总金额不得超过200元, 请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("0个订单，共0件商品0元", sum(invoices));
        assertEquals(R.drawable.icon_checkbox_off, drawable(invoices));
        tap(invoices, "2024071810006003");
        // The reset means the next assertion can only read a toast raised by the following tap.
        ShadowToast.reset();
        // Adding 6006 to 6003 would give 293.8, so the tap is refused and 6003 stays chosen alone.
        tap(invoices, "2024070511006006");
        assertEquals("勾选订单的总金额不得超过200元, 请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("1个订单，共4件商品66.8元", sum(invoices));
        ShadowToast.reset();
        // Select-all is refused for the same total even with one row already chosen.
        selectAll(invoices).performClick();
        assertEquals("勾选订单的总金额不得超过200元, 请重新选择", ShadowToast.getTextOfLatestToast());
        invoices.findViewById(R.id.btn_submit).performClick();
        Intent form = shadowOf(invoices).getNextStartedActivity();
        assertEquals("6003", form.getStringExtra("order_id"));
        assertEquals("66.8", form.getStringExtra("cart_total_amount"));

        // User 1001's two orders together hold more than 6 goods, and one of them shows the May
        // label.
        InvoiceActivity goods = invoices("1001", "2024061510001", "2024050310002");
        assertNotNull(shown(row(goods.findViewById(R.id.xrv_invoice), "2024050310002"), "2024年05月"));
        selectAll(goods).performClick();
        assertEquals("勾选订单的总商品数量不得超过6个, 请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("0个订单，共0件商品0元", sum(goods));
        // The title bar's right text opens the history. This user has no invoices, so the toast
        // appears and rl_invoice is shown.
        goods.findViewById(R.id.tb_right_text).performClick();
        InvoiceHistoryActivity history = next(InvoiceHistoryActivity.class, goods);
        TestShop.waitFor(() -> "暂无开票记录".equals(ShadowToast.getTextOfLatestToast()), STEP);
        assertTrue(history.findViewById(R.id.rl_invoice).isShown());
    }

    /** The order check's invoice row opens the form to save only: kept for the next opening, nothing sent. */
    @Test
    public void orderCheckSavesTheInvoiceForm() {
        login("1051");
        ArrayList<CartData> lines = new ArrayList<>();
        // A single cart line built from JSON holding only ids and a quantity.
        lines.add(new Gson().fromJson("{\"rec_id\":\"201\",\"goods_id\":\"201\",\"goods_number\":\"1\"}", CartData.class));
        OrderCheckActivity check = start(OrderCheckActivity.class, new Intent(app, OrderCheckActivity.class).putExtra("cartDatas_selected", lines));
        check.findViewById(R.id.ll_order_check_invoice).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(check).getNextStartedActivityForResult();
        // The same request code comes back below as the form's result code.
        assertEquals(4, asked.requestCode);
        OrderInvoiceActivity form = start(OrderInvoiceActivity.class, asked.intent);
        // Opened from the order check, the form's title bar reads 保存 (save).
        assertEquals("保存", ((TitleBar) form.findViewById(R.id.tb_order_invoice_edit)).getRightText().getText().toString());
        assertTrue(form.findViewById(R.id.et_order_invoice_company_num).isShown());
        text(form, R.id.et_order_invoice_name, "鲜果有限公司");
        // Each number fails a different check in turn: the first contains the letter O, and the
        // second has 16 characters where 15 or 18 are needed. The third is 18 characters of digits
        // and capitals, so it passes, and the phone check that follows refuses instead.
        String[][] refused = {{"91110108MA01O2345X", "纳税人识别号只能是数字或大写字母,不能填字母O"},
                {"9111010800012345", "纳税人识别号位数为15、18位"}, {"91110108MA0123456X", "请输入正确的手机号码"}};
        for (String[] r : refused) {
            text(form, R.id.et_order_invoice_company_num, r[0]);
            form.findViewById(R.id.tb_right_text).performClick();
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        text(form, R.id.et_order_invoice_phone, "13800000051");
        text(form, R.id.et_order_invoice_Email, "fin@example.com");
        form.findViewById(R.id.tb_right_text).performClick();
        // Saving finishes the form with result code 4.
        assertTrue(form.isFinishing());
        assertEquals(4, shadowOf(form).getResultCode());
        // Idling the main looper runs any pending work, so the count of one shows that saving sent
        // no new invoice to the server.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ServerState.root(TestShop.server()).getAsJsonArray("invoices").size());
        // The result is delivered by hand, after which the check screen shows the saved title.
        shadowOf(check).receiveResult(asked.intent, 4, new Intent());
        assertEquals("鲜果有限公司", ((TextView) check.findViewById(R.id.ll_invoice_txt)).getText().toString());

        // Reopening the form fills it with the saved name and number.
        check.findViewById(R.id.ll_order_check_invoice).performClick();
        OrderInvoiceActivity again = start(OrderInvoiceActivity.class, shadowOf(check).getNextStartedActivityForResult().intent);
        assertEquals("鲜果有限公司", ((TextView) again.findViewById(R.id.et_order_invoice_name)).getText().toString());
        assertEquals("91110108MA0123456X", ((TextView) again.findViewById(R.id.et_order_invoice_company_num)).getText().toString());
        assertTrue(again.findViewById(R.id.et_order_invoice_company_num).isShown());
    }

    /**
     * Depth-first, returning the first EditText found; unlike shown(), it ignores visibility.
     */
    private static EditText editIn(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = editIn(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
