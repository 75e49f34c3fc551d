/*
 * Robolectric tests of the after-sale screens, run against the class's shop server with user 1001
 * logged in before each test. Screens are launched from a bare host activity through their static
 * start helpers and then built with TestShop.open. Their data is read through view bindings and
 * adapters once TestShop.waitFor sees the server's answer. row, withText, pick and findGrid find
 * and click the views that the list screens, the reason dialogs and the image picker build. The
 * server is shared by the whole class, so work orders added by one test show up in the lists that
 * other tests read.
 */
package com.daldenor.shidexianapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldenor.shidexianapp.base.BindingViewHolder;
import com.daldenor.shidexianapp.data.model.AfterSaleApplyDetail;
import com.daldenor.shidexianapp.data.model.AfterSaleContent;
import com.daldenor.shidexianapp.data.model.AfterSaleGoods;
import com.daldenor.shidexianapp.data.remote.AfterSaleApi;
import com.daldenor.shidexianapp.databinding.ItemAfterSaleDetailGoodsBinding;
import com.daldenor.shidexianapp.presentation.ui.activity.AfterSaleActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.AfterSaleAddContentActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.AfterSaleApplyDetailActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.AfterSaleDetailActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.AfterSaleProgressActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.WriteAfterSaleInfoActivity;
import com.daldenor.shidexianapp.presentation.ui.fragment.AfterSaleGoodsFragment;
import com.daldenor.shidexianapp.presentation.ui.fragment.AfterSaleOrderFragment;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import static com.daldenor.shidexianapp.TestShop.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    /**
     * Step handed to every TestShop.waitFor call in this class.
     */
    private static final Duration STEP = Duration.ofMillis(100);
    private Application app;
    /** The screen the screens under test are started from. */
    private Activity host;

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


    /**
     * Scrolling makes the RecyclerView create and bind the row. The wait covers a layout pass that
     * has not run yet, and the returned view is the row's root.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestShop.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, STEP);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text starts with
     * the given prefix. It returns null when no view matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks an entry of the dialog's lv_cause list. The entry view comes from the adapter, and
     * the position is passed as both the position and the item id.
     */
    private static void pick(Dialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.lv_cause);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** From the my tab: the hub's orders tab lists the orders (a row opens its goods), the records tab the work orders. */
    @Test
    public void hubListsOrdersAndRecords() {
        TabHostActivity main = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_04).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_after_sale).performClick();
        AfterSaleActivity hub = open(AfterSaleActivity.class, main);
        TabLayout tabs = hub.findViewById(R.id.tl_tab);
        assertEquals("售后申请", tabs.getTabAt(0).getText().toString());
        assertEquals("申请记录", tabs.getTabAt(1).getText().toString());
        // Fragment 0 is the orders page and fragment 1 is the records page, in the same order as
        // the tabs checked above.
        List<Fragment> pages = hub.getSupportFragmentManager().getFragments();
        AfterSaleOrderFragment orders = (AfterSaleOrderFragment) pages.get(0);
        AfterSaleGoodsFragment records = (AfterSaleGoodsFragment) pages.get(1);
        // Records are checked with at least 3 and not an exact count, because work orders added by
        // the apply test in this class can add to the list.
        TestShop.waitFor(() -> orders.getAdapter().getItemCount() == 2 && records.getAdapter().getItemCount() >= 3, STEP);
        assertEquals("2024061510001", orders.getAdapter().getItems().get(0).getOrder_sn());
        // The last record is the first work order, with id 1.
        AfterSaleGoods first = records.getAdapter().getItems().get(records.getAdapter().getItemCount() - 1);
        assertEquals("1", first.getWorkroder_id());
        assertEquals("审核中", first.getStatusStr());

        row(orders.getView().findViewById(R.id.xrv_goods), 0).performClick();
        AfterSaleDetailActivity detail = open(AfterSaleDetailActivity.class, hub);
        // The chosen order's id travels as an extra keyed by the app's package name. The other
        // screens opened in this class use the same key.
        assertEquals("5001", detail.getIntent().getStringExtra(app.getPackageName()));
    }

    /** The order's goods show their after-sale state; one in after-sale opens its work order. */
    @Test
    public void orderGoodsShowTheirState() {
        AfterSaleDetailActivity.companion.open(host, "5001");
        AfterSaleDetailActivity detail = open(AfterSaleDetailActivity.class, host);
        TestShop.waitFor(() -> detail.getGoodsAdapter().getItemCount() == 4, STEP);
        RecyclerView list = detail.findViewById(R.id.rv_goods);
        row(list, 1);
        // Row 1 is bound through a data-binding holder, so its labels are read from the binding.
        // Row 3 is read by view id instead.
        ItemAfterSaleDetailGoodsBinding inService = (ItemAfterSaleDetailGoodsBinding)
                ((BindingViewHolder) list.findViewHolderForAdapterPosition(1)).getBinding();
        assertEquals("查看详情", inService.tvAfterSale.getText().toString());
        assertEquals("该商品已申请售后", inService.tvAfterSaleTips.getText().toString());
        assertEquals("该订单超时免单无法申请售后",
                ((TextView) row(list, 3).findViewById(R.id.tv_after_sale_tips)).getText().toString());
        row(list, 1).performClick();
        AfterSaleApplyDetailActivity workorder = open(AfterSaleApplyDetailActivity.class, detail);
        assertEquals("1", workorder.getIntent().getStringExtra(app.getPackageName()));
    }

    /** Applying: cause and the dispose way picked, text, a photo picked and uploaded, submitted. */
    @Test
    public void applyWithCauseWayTextAndPhoto() throws Exception {
        // Writes a 40×30 PNG into a new temporary folder and names that folder in the
        // shop.pictures system property. The property is cleared once the photo has arrived.
        File pictures = Files.createTempDirectory("pictures").toFile();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "broken.png"));
        System.setProperty("shop.pictures", pictures.getPath());

        WriteAfterSaleInfoActivity.Companion.start(host, "5001", "201");
        WriteAfterSaleInfoActivity write = open(WriteAfterSaleInfoActivity.class, host);
        TestShop.waitFor(() -> write.getViewBinding().getGoods() != null, STEP);
        TextView submit = write.getViewBinding().tbTop.getRightText();
        submit.performClick();
        // Submitting with nothing picked stops at the cause check first.
        assertEquals("请选择售后原因", ShadowToast.getTextOfLatestToast());

        ((View) write.findViewById(R.id.tv_cause).getParent()).performClick();
        pick(ShadowDialog.getLatestDialog(), 0);
        assertEquals("商品质量问题", write.getViewBinding().tvCause.getText().toString());
        // Picking a cause makes the remark line visible.
        assertEquals(View.VISIBLE, write.getViewBinding().tvRemark.getVisibility());
        ((View) write.findViewById(R.id.tv_dispose_way_tips).getParent()).performClick();
        pick(ShadowDialog.getLatestDialog(), 1);
        assertEquals("换货", write.getViewBinding().tvDisposeWay.getText().toString());
        submit.performClick();
        // With the cause and dispose way both set, submitting now stops at the check for a
        // description.
        assertEquals("请输入说明", ShadowToast.getTextOfLatestToast()); // the empty description

        write.findViewById(R.id.iv_add_photo).performClick();
        // The request intent is kept so that the picker's result can be handed back to the writing
        // screen with receiveResult.
        Intent pickIntent = shadowOf(write).peekNextStartedActivityForResult().intent;
        ImgSelActivity picker = open(ImgSelActivity.class, write);
        GridView grid = findGrid(picker.getWindow().getDecorView());
        // Tile 0 takes a photo, so tile 1 is the first picture.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1); // tile 0 takes a photo
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        shadowOf(write).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picked photo counts once it appears in the screen's photo paths.
        TestShop.waitFor(() -> write.getPhotoPaths().size() == 1, STEP);
        System.clearProperty("shop.pictures");

        ((EditText) write.findViewById(R.id.et_content)).setText("香蕉都压烂了");
        submit.performClick();
        TestShop.waitFor(write::isFinishing, STEP);
        assertEquals("提交售后成功", ShadowToast.getTextOfLatestToast());

        AfterSaleDetailActivity.companion.open(host, "5001");
        AfterSaleDetailActivity detail = open(AfterSaleDetailActivity.class, host);
        TestShop.waitFor(() -> detail.getGoodsAdapter().getItemCount() == 4, STEP);
        row(detail.findViewById(R.id.rv_goods), 0).performClick();
        AfterSaleApplyDetailActivity applied = open(AfterSaleApplyDetailActivity.class, detail);
        TestShop.waitFor(() -> applied.getViewBinding().getDetail() != null, STEP);
        AfterSaleContent content = applied.getViewBinding().getDetail().getContent_list().get(0);
        // The entry title joins the cause with the dispose way in full-width parentheses: 商品质量问题
        // with 换货 gives 商品质量问题（换货）.
        assertEquals("商品质量问题（换货）", content.getTitle());
        assertEquals("香蕉都压烂了", content.getContent());
        // The single picked photo is stored with the entry as one image.
        assertEquals(1, content.getImg().size());
    }

    /**
     * Returns the first GridView found depth-first under the view, or null if there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A work order with its entries; its buttons open the progress and the reply screens. */
    @Test
    public void workOrderDetailOpensProgressAndReply() {
        AfterSaleApplyDetailActivity.start(host, "1");
        AfterSaleApplyDetailActivity detail = open(AfterSaleApplyDetailActivity.class, host);
        TestShop.waitFor(() -> detail.getViewBinding().getDetail() != null, STEP);
        AfterSaleApplyDetail data = detail.getViewBinding().getDetail();
        assertEquals("审核中", data.getStatusStr());
        // The seeded work order 1 has at least two entries, and its second entry has role 2.
        assertTrue(data.getContent_list().size() >= 2);
        assertEquals(2, data.getContent_list().get(1).getRole());

        withText(detail.getViewBinding().operateLayout, "查看进度").performClick();
        assertEquals("1", open(AfterSaleProgressActivity.class, detail).getIntent().getStringExtra(app.getPackageName()));
        detail.getViewBinding().cancelView.performClick(); // 追加说明
        AfterSaleAddContentActivity reply = open(AfterSaleAddContentActivity.class, detail);
        // The reply screen is given the work order's goods, 202, under the goods_id extra.
        assertEquals("202", reply.getIntent().getStringExtra("goods_id"));
    }

    /** A reply with text is added to the work order. */
    @Test
    public void replyIsAdded() {
        AfterSaleAddContentActivity.Companion.start(host, "1", "202");
        AfterSaleAddContentActivity reply = open(AfterSaleAddContentActivity.class, host);
        ((EditText) reply.findViewById(R.id.et_content)).setText("换货什么时候到？");
        reply.getViewBinding().tbTop.getRightText().performClick();
        TestShop.waitFor(reply::isFinishing, STEP);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        AfterSaleApplyDetailActivity.start(host, "1");
        AfterSaleApplyDetailActivity detail = open(AfterSaleApplyDetailActivity.class, host);
        TestShop.waitFor(() -> detail.getViewBinding().getDetail() != null, STEP);
        List<AfterSaleContent> contents = detail.getViewBinding().getDetail().getContent_list();
        // The new reply is the last entry of the work order.
        assertEquals("换货什么时候到？", contents.get(contents.size() - 1).getContent());
    }

    /** The progress lights the step the work order is at and lists its steps. */
    @Test
    public void progressShowsStepAndTimeline() {
        AfterSaleProgressActivity.start(host, "1");
        AfterSaleProgressActivity progress = open(AfterSaleProgressActivity.class, host);
        RecyclerView steps = progress.findViewById(R.id.rv_content);
        TestShop.waitFor(() -> steps.getAdapter() != null, STEP);
        assertTrue(steps.getAdapter().getItemCount() >= 2);
        // Step 2 of the progress is drawn in app_base_red, which marks the step the work order has
        // reached.
        assertEquals(ContextCompat.getColor(app, R.color.app_base_red),
                ((TextView) progress.findViewById(R.id.tv_progress2)).getCurrentTextColor());
    }

    /** Cancelling a work order after confirming; the server then refuses to cancel it again. */
    @Test
    public void cancelWorkOrder() {
        AfterSaleApplyDetailActivity.start(host, "3");
        AfterSaleApplyDetailActivity detail = open(AfterSaleApplyDetailActivity.class, host);
        TestShop.waitFor(() -> detail.getViewBinding().getDetail() != null, STEP);
        detail.getViewBinding().submitView.performClick(); // 取消申请
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a successful cancel the detail screen hides its button row, and the test waits for
        // that.
        TestShop.waitFor(() -> detail.getViewBinding().operateLayout.getVisibility() == View.GONE, STEP);
        assertEquals("取消售后成功", ShadowToast.getTextOfLatestToast());

        // The one-element holders are written from inside the callback, because an anonymous class
        // cannot assign a local variable.
        Object[] answer = new Object[2];
        new AfterSaleApi().closeWorkOrder(app, "3", new HttpCallBack() {
            @Override
            public void onHttpResult(int status, Object result) {
                answer[0] = status;
                answer[1] = result;
            }
        });
        TestShop.waitFor(() -> answer[0] != null, STEP);
        // Cancelling the same work order again comes back from the API with status 2 and the
        // cannot-cancel message.
        assertEquals(2, answer[0]);
        assertEquals("该售后单不能取消", answer[1]);
    }
}
