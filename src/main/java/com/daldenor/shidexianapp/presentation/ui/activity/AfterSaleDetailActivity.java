/*
 * Shows an order's goods for after-sale handling and keeps the list in step with the server.
 * initView registers with EventBus, sets up a RecyclerView whose rows take a label, tip and click
 * action from each Goods item's after-sale state, and then loads the order named by the intent
 * extra. The loaded AfterSaleOrder is bound to the layout, and its goods are copied into the
 * adapter's list. An AfterSaleRefreshEvent, such as the one posted after a work order is
 * cancelled, runs the same load again. The navigator opens the screen either by order id or from
 * an order object.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.base.BindingRecyclerAdapter;
import com.daldenor.shidexianapp.base.BindingViewHolder;
import com.daldenor.shidexianapp.cart.AfterSaleRefreshEvent;
import com.daldenor.shidexianapp.data.model.AfterSaleOrder;
import com.daldenor.shidexianapp.data.model.Goods;
import com.daldenor.shidexianapp.data.remote.AfterSaleApi;
import com.daldenor.shidexianapp.databinding.ActivityAfterSaleDetailBinding;
import com.daldenor.shidexianapp.databinding.ItemAfterSaleDetailGoodsBinding;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;

public final class AfterSaleDetailActivity extends BaseActivity<ActivityAfterSaleDetailBinding> {

    /**
     * This is the only instance, because the navigator's constructor is private; callers use
     * AfterSaleDetailActivity.companion.open(...).
     */
    public static final AfterSaleDetailNavigator companion = new AfterSaleDetailNavigator();

    /**
     * A single instance is reused for every load, including loads triggered by refresh events.
     */
    private final AfterSaleApi repository = new AfterSaleApi();
    /**
     * Assigned in initView and null before that, so getGoodsAdapter must not be used earlier.
     */
    public BindingRecyclerAdapter<Goods> goodsAdapter;

    @Override
    public boolean isAutoLayout() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale_detail;
    }

    public final BindingRecyclerAdapter<Goods> getGoodsAdapter() {
        return this.goodsAdapter;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, -1);

        // Registered here for AfterSaleRefreshEvent events; onDestroy unregisters, so the two calls
        // must stay paired.
        EventBus.getDefault().register(this);

        RecyclerView recyclerView = ((ActivityAfterSaleDetailBinding) this.getViewBinding()).goodsList;
        recyclerView.setLayoutManager(new LinearLayoutManager((Context) this));
        // Each goods row shows its after-sale state and, where possible, an action
        this.goodsAdapter = new BindingRecyclerAdapter<Goods>(new ArrayList<Goods>(), R.layout.item_after_sale_detail_goods, 16) {

            @Override
            public void onBindViewHolder(BindingViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                ViewDataBinding binding = holder.getBinding();
                final Goods goods = items.get(position);
                if (binding instanceof ItemAfterSaleDetailGoodsBinding) {
                    ItemAfterSaleDetailGoodsBinding goodsBinding = (ItemAfterSaleDetailGoodsBinding) binding;
                    // Rows are recycled, so the tip and click listener are reset first; otherwise
                    // a reused row could keep the previous item's tip and action.
                    goodsBinding.tvAfterSaleTips.setText("");
                    goodsBinding.getRoot().setOnClickListener(null);
                    // The checks run in this order and only the first match applies; an item
                    // matching none gets no tip and no click action.
                    if (goods.isAfterSaleIn()) {
                        goodsBinding.tvAfterSale.setText("查看详情");
                        goodsBinding.tvAfterSaleTips.setText("该商品已申请售后");
                        goodsBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // The work order id is read from the bound order's goods list at
                                // the same position. This matches because loadAfterSaleOrder
                                // copies the adapter's items from that same list.
                                AfterSaleOrder order = AfterSaleDetailActivity.this.getViewBinding().getOrder();
                                AfterSaleApplyDetailActivity.start(AfterSaleDetailActivity.this,
                                        String.valueOf(((Goods) order.getGoods_list().get(position)).getWorkorder_id()));
                            }
                        });
                    } else if (goods.canAfterSale()) {
                        goodsBinding.tvAfterSale.setText("申请售后");
                        goodsBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                AfterSaleOrder order = AfterSaleDetailActivity.this.getViewBinding().getOrder();
                                // Opens the form for a new request, passing the order id and this
                                // item's goods id.
                                WriteAfterSaleInfoActivity.Companion.start(AfterSaleDetailActivity.this, order.getOrder_id(), goods.getGoods_id());
                            }
                        });
                    } else if (goods.isExceedAfterSale()) {
                        goodsBinding.tvAfterSale.setText("申请售后");
                        goodsBinding.tvAfterSaleTips.setText("该商品超过售后期限");
                    } else if (goods.isRefunded()) {
                        goodsBinding.tvAfterSale.setText("申请售后");
                        goodsBinding.tvAfterSaleTips.setText("该商品已经退款");
                    } else if (goods.isOuttimeFree()) {
                        goodsBinding.tvAfterSale.setText("申请售后");
                        goodsBinding.tvAfterSaleTips.setText("该订单超时免单无法申请售后");
                    }
                }
            }
        };
        recyclerView = ((ActivityAfterSaleDetailBinding) this.getViewBinding()).goodsList;
        recyclerView.setAdapter(this.goodsAdapter);
        // Loading only after the adapter is attached means the result always has an adapter to
        // fill.
        this.loadAfterSaleOrder();
    }


    @Override
    protected void initData() {
        ((ActivityAfterSaleDetailBinding) this.getViewBinding()).titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AfterSaleDetailActivity.this.finish();
            }
        });
    }

    private final void loadAfterSaleOrder() {
        // The order id comes from the extra under the package-name key, which both open overloads
        // write.
        String orderId = this.getIntent().getStringExtra(this.getPackageName());
        this.repository.getAfterSaleOrder((Context) this, orderId, new HttpCallBack() {
            @Override
            public void onHttpResult(int code, Object result) {
                super.onHttpResult(code, result);
                if (code == 1) {
                    AfterSaleDetailActivity.this.getViewBinding().setOrder((AfterSaleOrder) result);
                    // The list is cleared before it is refilled, so a repeat load replaces the
                    // rows instead of appending to them.
                    AfterSaleDetailActivity.this.getGoodsAdapter().getItems().clear();
                    AfterSaleDetailActivity.this.getGoodsAdapter().getItems().addAll((Collection) ((AfterSaleOrder) result).getGoods_list());
                    // Every row is redrawn, because the whole list may have changed.
                    AfterSaleDetailActivity.this.getGoodsAdapter().notifyDataSetChanged();
                } else {
                    AfterSaleDetailActivity.this.showToast(result.toString());
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers AfterSaleRefreshEvent here on the main thread, for example after a work order
     * is cancelled, and the order is fetched again.
     */
    public final void onEventMainThread(AfterSaleRefreshEvent refreshPageEvent) {
        this.loadAfterSaleOrder();
    }

    /**
     * Both open overloads write the same extra; the second takes the id from the order object.
     */
    public static final class AfterSaleDetailNavigator {
        private AfterSaleDetailNavigator() {
        }

        public final void open(Context context, String orderId) {
            context.startActivity((new Intent(context, AfterSaleDetailActivity.class)).putExtra(context.getPackageName(), orderId));
        }

        public final void open(Context context, AfterSaleOrder afterSaleOrder) {
            context.startActivity((new Intent(context, AfterSaleDetailActivity.class)).putExtra(context.getPackageName(), afterSaleOrder.getOrder_id()));
        }
    }
}
