/*
 * Binds the after-sale order detail screen: it locates a root layout, two text views, a title bar
 * and a goods list, then fills the two text views from an AfterSaleOrder. A caller gets an
 * instance from bind, which checks the root view tag, and supplies the order through setOrder or
 * setVariable with id 1. Each setter, and invalidateAll, sets a bit in mDirtyFlags and requests a
 * rebind. The later executeBindings pass reads and clears those bits under the same lock, and
 * writes both texts when bit 1 or bit 2 is set.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.plus.TitleBar;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.AfterSaleOrder;

public class ActivityAfterSaleDetailBinding extends ViewDataBinding {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id rather than by
     * binding tag. The static block below fills it once.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 1 marks a new order and bit 2 a full rebind. The field starts at -1, but invalidateAll
     * in the constructor replaces it with 2 before any pass runs.
     */
    private long mDirtyFlags = -1;
    public final RecyclerView goodsList;
    private final TextView orderDateText;
    private final TextView orderSnText;
    private final LinearLayout rootLayout;
    public final TitleBar titleBar;
    private AfterSaleOrder order;

    static {
        sViewsWithIds.put(R.id.tb_top, 3);
        sViewsWithIds.put(R.id.rv_goods, 4);
    }

    public ActivityAfterSaleDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 5 slots: slots 0 to 2 come from binding tags in the layout, and slots 3
        // and 4 come from the id map.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.orderDateText = (TextView) bindings[1];
        this.orderDateText.setTag(null);
        this.orderSnText = (TextView) bindings[2];
        this.orderSnText.setTag(null);
        this.goodsList = (RecyclerView) bindings[4];
        this.titleBar = (TitleBar) bindings[3];
        setRootTag(root);
        // Schedules the first pass, so both texts are filled even if setOrder is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bits are wiped; 2 alone still passes the
            // mask-3 test in executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports a pending pass while any dirty bit is set.
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setOrder((AfterSaleOrder) variable);
                return true;
            default:
                return false;
        }
    }

    public void setOrder(AfterSaleOrder order) {
        // The field is stored before the flag is set, so the pass that gets scheduled sees the new
        // order.
        this.order = order;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public AfterSaleOrder getOrder() {
        return this.order;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and clear happen under one lock. A setter that runs during the pass
            // therefore sets a fresh bit and schedules another pass, and no update is lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AfterSaleOrder order = this.order;
        String orderDateGetOrder_date = null;
        String stringConcatOrder_date = null;
        String orderSnGetOrder_sn = null;
        // With a null order both values stay null, and Java concatenation gives the prefix
        // followed by the text null. This is what the first pass after construction shows, with
        // flags 2, before an order is set.
        if ((dirtyFlags & 3) != 0) {
            if (order != null) {
                orderDateGetOrder_date = order.getOrder_date();
                orderSnGetOrder_sn = order.getOrder_sn();
            }
            stringConcatOrder_date = "下单时间：" + orderDateGetOrder_date;
            orderSnGetOrder_sn = "订单编号：" + orderSnGetOrder_sn;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.orderDateText, orderSnGetOrder_sn);
            TextViewBindingAdapter.setText(this.orderSnText, stringConcatOrder_date);
        }
    }

    public static ActivityAfterSaleDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects a view inflated from another layout before the constructor's casts
        // run.
        if ("layout/activity_after_sale_detail_0".equals(view.getTag())) {
            return new ActivityAfterSaleDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
