/*
 * Loads one order through OrderRepository, keeps it in orderDetail and fills the data-bound layout
 * from it. onCreate gives every action view one shared listener and posts the first load. A
 * successful load runs showDetail on the UI thread, which fills the fields and goods list and then
 * posts updateDetail to pick the action buttons. Actions that change the order call reloadDetail,
 * which loads again and posts a RefreshPageEvent. A received RefreshPageEvent only calls
 * loadDetail and posts nothing. A failed load offers a retry dialog.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AppUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.remote.OrderRepository;
import com.daldenor.shidexianapp.databinding.OrderDetailBinding;
import com.daldenor.shidexianapp.model.OrderDetailData;
import com.daldenor.shidexianapp.presentation.ui.activity.AfterSaleDetailActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.OrderGoodsListActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.OrderListActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.PayActivity;
import com.daldenor.shidexianapp.presentation.ui.activity.SpitOrderDetailActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.view.goods.GoodsItemOrderDetail;
import com.statusbar.util.StatusBarUtils;

import de.greenrobot.event.EventBus;

/**
 * The detail of one order (its id under the package-name key): state, goods, parcels, address,
 * payment and refunds, and the actions its state allows.
 */
public class OrderDetailActivity extends BaseActivity {
    private OrderDetailBinding binding;
    private String orderId;
    /**
     * Null until the first load succeeds; until then handleClick ignores every view except back.
     */
    private OrderDetailData orderDetail;
    private final OrderRepository repository = new OrderRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail);
        StatusBarUtils.setColor(this, Color.WHITE);
        // The order id travels under the package name as extra key, the same key this screen uses
        // when it opens PayActivity.
        orderId = getIntent().getStringExtra(getPackageName());
        View.OnClickListener click = OrderDetailClickListener.create(this);
        // All thirteen views share one listener, and handleClick tells them apart by view id.
        for (View v : new View[]{binding.backLayout, binding.copyText, binding.cancelButton, binding.payNowButton,
                binding.sureGoodsButton, binding.againButton, binding.afterSaleButton, binding.commentButton,
                binding.distributionText, binding.payTypeLayout, binding.returnLabelLayout, binding.splitOrderLayout,
                binding.goodsListLayout}) {
            v.setOnClickListener(click);
        }
        binding.goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        openEventBus(OrderDetailConsumer.create(this));
        // Posting to the root view's queue makes the first load run after onCreate has returned.
        binding.getRoot().post(OrderDetailLoadTask.create(this));
    }

    /**
     * Dispatches a tap by view id. Back always works; every other action needs the loaded detail
     * or the order id.
     */
    static void handleClick(OrderDetailActivity activity, View v) {
        OrderDetailData detail = activity.orderDetail;
        int id = v.getId();
        if (id == R.id.layout_back) {
            activity.finish();
        } else if (detail == null) {
            return;
        } else if (id == R.id.txt_copy) {
            AppUtils.copyToClipboard(activity, detail.getOrder_sn());
            AppUtils.showToast(activity, "已将订单编号复制到剪切板");
        } else if (id == R.id.tv_order_cancel) {
            // The task reloads through reloadDetail, so the order list is refreshed too. The last
            // argument is true when pay_status is neither "0" nor "1", the same paid/unpaid split
            // that updateDetail uses.
            ShopHelper.showCancelOrderDialog(activity, activity.orderId, new java.util.TimerTask() {
                @Override
                public void run() {
                    activity.reloadDetail();
                }
            }, !"0".equals(detail.getPay_status()) && !"1".equals(detail.getPay_status()));
        } else if (id == R.id.tv_order_pay_now) {
            activity.startActivity(new Intent(activity, PayActivity.class).putExtra(activity.getPackageName(), activity.orderId));
        } else if (id == R.id.tv_order_sure_goods) {
            // A confirmed receipt changes the order's state, so it reloads through reloadDetail.
            ShopHelper.confirmReceive(activity, activity.orderId, activity::reloadDetail);
        } else if (id == R.id.tv_order_again) {
            // On success this opens the tab host and posts ShopHelper.tabChangeThirdTag on the
            // bus.
            ShopHelper.buyAgain(activity, activity.orderId, () -> {
                activity.startActivity(new Intent(activity, com.daldenor.shidexianapp.TabHostActivity.class));
                android.plus.EventBusHelper.post(ShopHelper.tabChangeThirdTag);
            });
        } else if (id == R.id.tv_order_go_after_sale) {
            AfterSaleDetailActivity.companion.open(activity, activity.orderId);
        } else if (id == R.id.tv_order_go_comment) {
            // The comment page URL is apiHost plus the order id. For order 123 it is apiHost +
            // "/page/comment?order_id=123", and WebActivity then appends "&uid=…" because no
            // onlineService extra is set.
            activity.startActivity(new Intent(activity, WebActivity.class)
                    .putExtra(activity.getPackageName(), ShopHelper.apiHost + "/page/comment?order_id=" + activity.orderId)
                    .putExtra("INTENT_TITLE", "评价订单"));
        } else if (id == R.id.tv_order_distribution) {
            activity.startActivity(new Intent(activity, OrderDistributionActivity.class).putExtra("order_id", activity.orderId));
        } else if (id == R.id.ll_order_detail_pay_type) {
            // The whole loaded detail goes as the extra, not just the id.
            activity.startActivity(new Intent(activity, PayDetailedActivity.class).putExtra(activity.getPackageName(), detail));
        } else if (id == R.id.ll_order_detail_Return_label) {
            activity.startActivity(new Intent(activity, RefundDetailedActivity.class).putExtra(activity.getPackageName(), detail.getRefund_detail()));
        } else if (id == R.id.ll_spit_order_detail) {
            SpitOrderDetailActivity.start(activity, detail.getOrder_list(), detail);
        } else if (id == R.id.ll_goods_detail_list) {
            OrderGoodsListActivity.start(activity, detail.getGoodslist());
        }
    }

    /** An order list refresh (after paying, cancelling, ...) reloads the detail too. */
    static void handleEvent(OrderDetailActivity activity, Object data) {
        if (data instanceof OrderListActivity.RefreshPageEvent) activity.loadDetail();
    }

    /**
     * Status 1 means success, and the response is then the OrderDetailData. For any other status
     * the response is shown as the message of a confirm dialog, whose callback can start another
     * load.
     */
    void loadDetail() {
        repository.loadOrderDetail(this, orderId, new HttpCallBack() {
            @Override
            public void onHttpResult(int status, Object response) {
                super.onHttpResult(status, response);
                if (status == 1) {
                    orderDetail = (OrderDetailData) response;
                    // View updates go through runOnUiThread, so showDetail runs on the UI thread
                    // whatever thread delivers this callback.
                    runOnUiThread(OrderDetailShowTask.create(OrderDetailActivity.this));
                } else {
                    AppUtils.showConfirmDialog(OrderDetailActivity.this, response + "，重新加载？",
                            OrderDetailReloadCallback.create(OrderDetailActivity.this));
                }
            }
        });
    }

    /** After an action changed the order: load it again and let the order list know. */
    void reloadDetail() {
        loadDetail();
        EventBus.getDefault().post(new OrderListActivity.RefreshPageEvent());
    }

    /**
     * Expects orderDetail to be set. It fills the texts, visibility and adapter that are set
     * outside the binding expressions.
     */
    void showDetail() {
        OrderDetailData d = orderDetail;
        binding.setOrderDetail(d);
        // Applies the bound values at once instead of on the next frame.
        binding.executePendingBindings();
        binding.statusText.setText(ShopHelper.getOrderStatusText(d.getShipping_status(), d.getPay_status(), d.getOrder_status()));
        binding.orderIdText.setText("订单编号：" + d.getOrder_sn());
        binding.addTimeText.setText("下单时间：" + d.getAdd_time());
        // Without pay_detail, the paid total reads ¥0.00.
        binding.payTypeText.setText("¥" + (d.getPay_detail() == null ? "0.00" : d.getPay_detail().getTotalpriceTwo()));
        binding.amountText.setText("¥" + d.getGoods_amount());
        int count = 0;
        // Adds up goods_number over the lines, and an unparsable number counts as 0. Lines of "2"
        // and "3" give "共5件".
        for (OrderDetailData.GoodslistBean g : d.getGoodslist()) count += AppUtils.parseInt(g.getGoods_number(), 0);
        binding.goodsTotalNumText.setText("共" + count + "件");
        // The adapter reads this snapshot d. A later showDetail replaces the adapter rather than
        // changing this one.
        binding.goodsRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new GoodsItemOrderDetail(OrderDetailActivity.this)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((GoodsItemOrderDetail) holder.itemView).bindData(d.getGoodslist().get(position));
            }

            @Override
            public int getItemCount() {
                return d.getGoodslist().size();
            }
        });
        // The pickup views show only when shipping_id is "2" and receipt_code_new is non-empty.
        // The code text is set in either case.
        boolean pickup = "2".equals(d.getShipping_id()) && !android.text.TextUtils.isEmpty(d.getReceipt_code_new());
        binding.tipsLayout.setVisibility(pickup ? View.VISIBLE : View.GONE);
        binding.pickedUpAddressLayout.setVisibility(pickup ? View.VISIBLE : View.GONE);
        binding.codeText.setText("提货码：" + d.getReceipt_code_new());
        binding.payTypeLayout.setVisibility(d.isShowPayType() ? View.VISIBLE : View.GONE);
        binding.returnLabelLayout.setVisibility(d.getRefund_detail() == null ? View.GONE : View.VISIBLE);
        if (d.getRefund_detail() != null) binding.refundText.setText("已退款 ¥" + d.getRefund_detail().getReund_totalprice());
        // The split-order row shows only when the order has more than one sub-order.
        binding.splitOrderLayout.setVisibility(d.getOrder_list().size() > 1 ? View.VISIBLE : View.GONE);
        // updateDetail is posted, so the buttons are set after this pass has finished.
        binding.getRoot().post(OrderDetailUpdateTask.create(this));
    }

    /** The actions the order's state allows. */
    void updateDetail() {
        OrderDetailData d = orderDetail;
        boolean cancelled = "2".equals(d.getOrder_status());
        boolean unpaid = "0".equals(d.getPay_status()) || "1".equals(d.getPay_status());
        boolean refunded = "4".equals(d.getPay_status());
        String shipping = d.getShipping_status();
        // Example: order_status "1", pay_status "2", shipping_status "1" and shipping_id "1". That
        // is not cancelled and not unpaid, so only confirm-receipt and delivery show, and cancel,
        // pay, buy-again, comment and after-sale are hidden.
        show(binding.cancelButton, !cancelled && !refunded && "0".equals(shipping));
        show(binding.payNowButton, !cancelled && unpaid);
        show(binding.sureGoodsButton, !cancelled && !unpaid && "1".equals(shipping));
        show(binding.distributionText, !cancelled && !unpaid && "1".equals(shipping) && !"2".equals(d.getShipping_id()));
        // Buy-again shows for cancelled orders and for shipping_status "2", whatever the pay
        // state.
        show(binding.againButton, cancelled || "2".equals(shipping));
        show(binding.commentButton, !cancelled && "2".equals(shipping));
        show(binding.afterSaleButton, !cancelled && "2".equals(shipping));
    }

    private static void show(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
