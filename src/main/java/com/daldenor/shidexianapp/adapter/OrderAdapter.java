/*
 * Binds a list of orders into rows showing the paid amount, a status text, the order time, an item
 * count, a horizontal strip of goods images, refund and free-order badges, and five action buttons
 * whose visibility is picked from the pay, order and shipping status codes. OrderViewHolder stores
 * the bound position, and every click handler reads the order from the shared orders list at click
 * time. Handlers then either open another screen or call ShopHelper with a callback that edits the
 * shared list and the row's views in place, without rebinding the row.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.activity.OrderDetailActivity;
import com.daldenor.shidexianapp.activity.OrderDistributionActivity;
import com.daldenor.shidexianapp.activity.WebActivity;
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter;
import com.daldenor.shidexianapp.base.BindingViewHolder;
import com.daldenor.shidexianapp.databinding.OrderCommodityItemBinding;
import com.daldenor.shidexianapp.model.OrderCommodityViewModel;
import com.daldenor.shidexianapp.model.OrderData;
import com.daldenor.shidexianapp.presentation.ui.activity.PayActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    Context context;
    private ArrayList<OrderData> orders;
    /**
     * Starts at 1 and is only read and written through the accessors; the adapter itself never
     * changes it.
     */
    private int page=1;
    private Timer timer;
    private String[] statusLabels = new String[]{"未发货","已发货","已收货","配货中","已发货(部分商品)","发货中(处理分单)","已发货(部分商品)"};

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<OrderData> getOrders() {
        return orders;
    }

    /**
     * Only swaps the list reference; no notify call is made, so the caller has to refresh the
     * view.
     */
    public void setOrders(ArrayList<OrderData> orders) {
        this.orders = orders;
    }

    public OrderAdapter(Context context, ArrayList<OrderData> orders) {
        this.context = context;
        this.orders = orders;
    }

    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // position is overwritten on every bind so the holder's click handlers, which index orders
        // by it, act on the order currently shown.
        OrderData orderData = orders.get(position);
        holder.position = position;
        // A fresh nested adapter is built on every bind over this order's goods list; it captures
        // orderData so a tap on any goods cell opens this order's detail.
        holder.commodityList.setAdapter(new BindingRecyclerAdapter<OrderCommodityViewModel>(orderData.getGoodslist(), R.layout.item_order_commodity, 0) {
            private void openOrderDetail(OrderData orderData, View v) {
                // The order id goes under the package name as the extra key, the same key
                // onDetailClick and onPayClick use.
                context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra(context.getPackageName(), orderData.getOrder_id()));
            }

            @Override
            public void onBindViewHolder(BindingViewHolder orderCommodityItemBindingBindingViewHolder, int i) {
                super.onBindViewHolder(orderCommodityItemBindingBindingViewHolder, i);
                OrderCommodityItemBinding binding = (OrderCommodityItemBinding) orderCommodityItemBindingBindingViewHolder.getBinding();
                binding.getRoot().setOnClickListener(v -> openOrderDetail(orderData, v));
                // The URL is image host + "/" + goods image path + resize suffix + "200", with
                // icon_no_photo as the placeholder.
                ImageLoader.displayWithPlaceholder(context, ShopHelper.imageHost + "/" + items.get(i).getGoods_img() + ShopHelper.resizeSuffix + "200", binding.commodityImage, R.drawable.icon_no_photo);

                // Both badges set their visibility in both branches because cells are recycled;
                // without the GONE branch, a badge from an earlier item could stay on screen.
                if (!TextUtils.isEmpty(items.get(i).getSell_to_today_image())) {
                    binding.sellTodayImage.setVisibility(View.VISIBLE);
                    ImageLoader.displayWithPlaceholder(context, items.get(i).getSell_to_today_image(), binding.sellTodayImage, R.drawable.icon_no_photo);
                }else {
                    binding.sellTodayImage.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(items.get(i).getHorn_label_list_img())) {
                    binding.riXianDaImage.setVisibility(View.VISIBLE);
                    ImageLoader.displayWithPlaceholder(context, items.get(i).getHorn_label_list_img(), binding.riXianDaImage, R.drawable.icon_no_photo);
                }else {
                    binding.riXianDaImage.setVisibility(View.GONE);
                }
            }
        });

        //实付款
        holder.paymentMoneyView.setText("实付¥" + orderData.getPayMoney());
        //付款状态
        holder.payStateView.setText(ShopHelper.getOrderStatusText(orderData.getShipping_status(), orderData.getPay_status(), orderData.getOrder_status()));
        //下单时间
        holder.orderDataView.setText("下单时间：" + AppUtils.formatTime(orderData.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        //商品数量
        holder.commodityCountView.setText("共" + orderData.getGoodssum() + "件商品");

        // Button arguments are cancel, pay, again, sure, comment. Pay status 0 or 1 counts as
        // unpaid: a closed order (status 2) shows only buy-again, while any other unpaid order
        // shows cancel and pay.
        if (orderData.getPay_status().equals("0") || orderData.getPay_status().equals("1")) { //未付款
            if (orderData.getOrder_status().equals("2")) { //交易关闭
                holder.setButtonsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else {
                holder.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            // Paid orders are handled as follows. A closed order shows only buy-again. An
            // unshipped order shows cancel. Shipping id 2 with shipping status 1, or id 3 with
            // status 1, 6 or 4, shows confirm-receipt. Each of these loses all buttons when pay
            // status is 4. Shipping status 2 shows buy-again and comment, and anything else shows
            // no buttons.
            if (orderData.getOrder_status().equals("2")) { //交易关闭
                holder.setButtonsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else if (orderData.getShipping_status().equals("0")) { //未发货
                if (orderData.getPay_status().equals("4")) { //已全额退款
                    holder.setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    holder.setButtonsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (orderData.getShipping_id().equals("2") && orderData.getShipping_status().equals("1")) {
                if (orderData.getPay_status().equals("4")) { //已全额退款
                    holder.setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    holder.setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                }
            } else if (orderData.getShipping_id().equals("3") && (orderData.getShipping_status().equals("1") || orderData.getShipping_status().equals("6") || orderData.getShipping_status().equals("4"))) {
                if (orderData.getPay_status().equals("4")) { //已全额退款
                    holder.setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    holder.setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                }
            } else if (orderData.getShipping_status().equals("2")) { //交易成功
                holder.setButtonsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
                // The same button reads "view review" once the order has been commented on, and
                // "go review" otherwise.
                if (orderData.isComment()) {
                    holder.commentButton.setText("查看评价");
                } else {
                    holder.commentButton.setText(" 去评价 ");
                }
            } else if (orderData.getShipping_status().equals("5") || orderData.getShipping_status().equals("3")) {
                holder.setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                holder.setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }

        // Pay status 3 gives the partial-refund label and 4 the full-refund label.
        if (orderData.getPay_status().equals("3") || orderData.getPay_status().equals("4")) {
            holder.refundView.setVisibility(View.VISIBLE);
            holder.refundView.setText(orderData.getPay_status().equals("3") ? "部分退款" : "全部退款");
        } else {
            holder.refundView.setVisibility(View.GONE);
        }
        // The constant-first equals tolerates a null is_free_single, whereas the status checks
        // above call equals on the codes and so require them to be non-null.
        if ("1".equals(orderData.getIs_free_single())) {
            holder.freeView.setVisibility(View.VISIBLE);
        } else {
            holder.freeView.setVisibility(View.GONE);
        }

        // The tracking button shows only for paid, non-closed orders whose shipping status is not
        // 2 and whose shipping id is not 2.
        if (orderData.getPay_status().equals("0") || orderData.getPay_status().equals("1")) { //未付款
            holder.distributionButton.setVisibility(View.GONE);
        } else {
            if (orderData.getOrder_status().equals("2")) { //交易关闭
                holder.distributionButton.setVisibility(View.GONE);
            } else {
                if (orderData.getShipping_status().equals("2") || orderData.getShipping_id().equals("2")) {
                    holder.distributionButton.setVisibility(View.GONE);
                } else {
                    holder.distributionButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 条目点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * 退款状态
         */
        TextView refundView;
        /**
         * 实付款视图
         */
        TextView paymentMoneyView;
        /**
         * 付款状态视图
         */
        TextView payStateView;
        /**
         * 订单包含有几件商品
         */
        TextView commodityCountView;
        /**
         * 订单时间
         */
        TextView orderDataView;
        /**
         * 免单标识
         */
        TextView freeView;
        /**
         * Its layout manager is set once per holder in the constructor, while its adapter is
         * replaced on every bind.
         */
        RecyclerView commodityList;
        /**
         * 取消订单
         */
        TextView cancelButton;
        /**
         * 立即付款
         */
        TextView payNowButton;
        /**
         * 确认收货
         */
        TextView sureGoodsButton;
        /**
         * 再次购买
         */
        TextView buyAgainButton;
        /**
         * 配送信息查询
         */
        TextView distributionButton;
        TextView commentButton;
        private LinearLayout presellLayout;
        private TextView commodityStartView;
        /**
         * 分隔线
         */
        private View dividerView;
        /**
         * Index into orders, written by onBindViewHolder; all click handlers below depend on it.
         */
        public int position;

        public OrderViewHolder(View itemView) {
            super(itemView);
            commodityStartView = (TextView) itemView.findViewById(R.id.tv_order_detail_commodity_start);
            dividerView = itemView.findViewById(R.id.v_order_line);
            presellLayout = (LinearLayout) itemView.findViewById(R.id.ll_order_detail_commodity_presell);
            cancelButton = (TextView) itemView.findViewById(R.id.tv_order_cancel);
            payNowButton = (TextView) itemView.findViewById(R.id.tv_order_pay_now);
            sureGoodsButton = (TextView) itemView.findViewById(R.id.tv_order_sure_goods);
            buyAgainButton = (TextView) itemView.findViewById(R.id.tv_order_again);
            distributionButton = (TextView) itemView.findViewById(R.id.tv_order_distribution);
            commentButton = (TextView) itemView.findViewById(R.id.tv_order_go_comment);
            paymentMoneyView = (TextView) itemView.findViewById(R.id.tv_order_payment_money);
            payStateView = (TextView) itemView.findViewById(R.id.tv_order_pay_state);
            commodityCountView = (TextView) itemView.findViewById(R.id.item_order_commodity_number);
            orderDataView = (TextView) itemView.findViewById(R.id.item_order_data);
            refundView = (TextView) itemView.findViewById(R.id.tv_order_refund_1);
            freeView = (TextView) itemView.findViewById(R.id.tv_order_free);
            commodityList = (RecyclerView) itemView.
                    findViewById(R.id.rv_order_commodity);
            // Horizontal, non-reversed layout, so an order's goods scroll sideways inside the row.
            commodityList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));


            // 设置点击事件
            itemView.setOnClickListener(this::onDetailClick);
            // Each listener is a method reference on this holder, so it uses whatever position was
            // last bound.
            sureGoodsButton.setOnClickListener(this::onConfirmClick);
            cancelButton.setOnClickListener(this::onCancelClick);
            payNowButton.setOnClickListener(this::onPayClick);
            distributionButton.setOnClickListener(this::onDistributionClick);
            commentButton.setOnClickListener(this::onCommentClick);
            buyAgainButton.setOnClickListener(this::onBuyAgainClick);
            freeView.setOnClickListener(this::onFreeClick);
        }

        final void onDetailClick(View v) {
            context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra(context.getPackageName(), orders.get(position).getOrder_id()));
        }

        final void onConfirmClick(View v) {
            OrderData data_1 = orders.get(position);
            // The callback given to confirmReceive is markReceived, which updates the row locally.
            ShopHelper.confirmReceive(context,data_1.getOrder_id(),()->{markReceived();});
        }

        final void markReceived(){
            // Shipping status "2" is the code the bind logic treats as completed, so a later
            // rebind of a paid, non-closed order shows the same buy-again and comment buttons set
            // here.
            orders.get(position).setShipping_status("2");
            payStateView.setText("已完成");
            setButtonsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        }

        final void onCancelClick(View v){
            OrderData data = orders.get(position);
            // The TimerTask is only a carrier for the post-cancel updates. The last argument is
            // true when the order was paid, meaning the pay status is neither 0 nor 1.
            ShopHelper.showCancelOrderDialog(context, data.getOrder_id(), new TimerTask() {
                @Override
                public void run() {
                    //更新数据
                    orders.get(position).setOrder_status("2");
                    //设置显示状态
                    payStateView.setText("已取消");
                    // Only a paid order gets the full-refund label on cancel; unpaid orders leave
                    // the refund view as it was.
                    if (!(data.getPay_status().equals("0") || data.getPay_status().equals("1"))) {
                        refundView.setVisibility(View.VISIBLE);
                        refundView.setText("全部退款");
                    }
                    setButtonsVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    // Posts the balance-update tag on the default EventBus so subscribers can
                    // reload the balance.
                    EventBus.getDefault().post(ShopHelper.updateBalanceNetTag);
                }
            }, !(data.getPay_status().equals("0") || data.getPay_status().equals("1")));
        }

        final void onPayClick(View v){
            OrderData data_2 = orders.get(position);
            context.startActivity(new Intent(context, PayActivity.class).
                    putExtra(context.getPackageName(), data_2.getOrder_id()));
        }

        final void onDistributionClick(View v){
            // This screen receives the id under the literal key "order_id", not the package-name
            // key the other screens use.
            context.startActivity(new Intent(context, OrderDistributionActivity.class).putExtra("order_id",orders.get(position).getOrder_id()));
        }

        final void onCommentClick(View v){
            OrderData orderData = orders.get(position);
            // The comment URL goes under the package-name key, and the page title goes under
            // INTENT_TITLE depending on whether a review exists.
            context.startActivity(new Intent(context, WebActivity.class).
                    putExtra(context.getPackageName(), orderData.getComment_url()).
                    putExtra("INTENT_TITLE", orderData.isComment() ? "查看评价" : "评价订单"));
        }

        final void onBuyAgainClick(View v){
            // The callback given to buyAgain is openHome.
            ShopHelper.buyAgain(context,orders.get(position).getOrder_id(),()->{openHome();});
        }

        final void openHome(){
            context.startActivity(new Intent(context, TabHostActivity.class));
            // After starting the tab host, posts tabChangeThirdTag so subscribers can switch to
            // that tab.
            EventBusHelper.post(ShopHelper.tabChangeThirdTag);
        }

        final void onFreeClick(View v){
            ShopHelper.showFreeOrderRule(context);
        }

        /**
         * The parameter order (cancel, pay, again, sure, comment) differs from the order the
         * setters run in, so callers must follow the parameter list.
         */
        public void setButtonsVisibility(int visibility_cancel,
                                         int visibility_pay,
                                         int visibility_again,
                                         int visibility_sure,
                                         int visibility_comment) {
            buyAgainButton.setVisibility(visibility_again);
            sureGoodsButton.setVisibility(visibility_sure);
            cancelButton.setVisibility(visibility_cancel);
            payNowButton.setVisibility(visibility_pay);
            commentButton.setVisibility(visibility_comment);
            // When all five are GONE, the comment button is set INVISIBLE instead, so it still
            // takes up its space in the layout.
            if (visibility_cancel == View.GONE && visibility_pay == View.GONE&&
                    visibility_again == View.GONE && visibility_sure == View.GONE &&
                    visibility_comment == View.GONE) {
                commentButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // orders must be non-null; an empty list simply shows no rows.
        return orders.size();
    }
}
