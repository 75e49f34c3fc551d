/*
 * Binds the offline order check screen's root view to a BuildOrderData and drives one view from
 * it: the presell TextView is hidden unless the order's goods group reports a nonzero has_presell.
 * The constructor captures the views into fields and calls invalidateAll. setBuildOrder stores the
 * order, sets dirty bit 0x1 and requests a rebind. executeBindings snapshots and clears dirtyFlags
 * under the lock and applies the visibility when bit 0x1 or 0x2 was set. The other views are only
 * exposed as fields for callers to use.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.BuildOrderData;

public class OfflineOrderCheckBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views mapped by id fill slots 2 to 14. Slot 1, the presell text, comes from its binding tag,
     * and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_offline_order, 2);
        sViewsWithIds.put(R.id.layout_back, 3);
        sViewsWithIds.put(R.id.sv_order_check, 4);
        sViewsWithIds.put(R.id.ll_offline_goods_detail_list, 5);
        sViewsWithIds.put(R.id.tv_goods_total_num, 6);
        sViewsWithIds.put(R.id.rv_goods, 7);
        sViewsWithIds.put(R.id.tv_order_check_amount, 8);
        sViewsWithIds.put(R.id.ll_order_check_red_package, 9);
        sViewsWithIds.put(R.id.tv_order_check_use_red_package, 10);
        sViewsWithIds.put(R.id.tv_offline_order_total, 11);
        sViewsWithIds.put(R.id.ll_order_check_invoice, 12);
        sViewsWithIds.put(R.id.ll_invoice_txt, 13);
        sViewsWithIds.put(R.id.tv_submit, 14);
    }
    // views
    public final RelativeLayout layoutBack;
    public final TextView tvInvoiceTxt;
    public final LinearLayout llGoodsDetailList;
    public final LinearLayout llOrderCheckInvoice;
    public final LinearLayout llOrderCheckRedPackage;
    public final RelativeLayout tbOfflineOrder;
    public final TextView tvGoodsTotalNum;
    public final TextView tvOfflineOrderTotal;
    public final TextView tvOrderCheckAmount;
    public final TextView tvUseRedPackage;
    public final Button btnSubmit;
    public final RecyclerView rvGoods;
    public final ScrollView svOrderCheck;
    // variables
    private BuildOrderData mBuildOrder;
    private final RelativeLayout rootLayout;
    private final TextView tvPresell;
    /**
     * Bit 0x1 marks a new order and 0x2 a full rebind. The value -1 keeps every bit set until the
     * first pass.
     */
    private long dirtyFlags = -1L;

    public OfflineOrderCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The array has 15 slots because the highest index is tv_submit's 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);

        this.layoutBack = (RelativeLayout) bindings[3];
        this.tvInvoiceTxt = (TextView) bindings[13];
        this.llGoodsDetailList = (LinearLayout) bindings[5];
        this.llOrderCheckInvoice = (LinearLayout) bindings[12];
        this.llOrderCheckRedPackage = (LinearLayout) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Resets the binding tags of the root and the tag-located presell view once they are
        // captured.
        this.rootLayout.setTag(null);
        this.tvPresell = (TextView) bindings[1];
        this.tvPresell.setTag(null);
        this.tbOfflineOrder = (RelativeLayout) bindings[2];
        this.tvGoodsTotalNum = (TextView) bindings[6];
        this.tvOfflineOrderTotal = (TextView) bindings[11];
        this.tvOrderCheckAmount = (TextView) bindings[8];
        this.tvUseRedPackage = (TextView) bindings[10];
        this.btnSubmit = (Button) bindings[14];
        this.rvGoods = (RecyclerView) bindings[7];
        this.svOrderCheck = (ScrollView) bindings[4];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 4 selects setBuildOrder, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 4:
                setBuildOrder((BuildOrderData) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the order, then sets bit 0x1 under the same lock executeBindings uses.
     * notifyPropertyChanged informs listeners, and requestRebind schedules the pass.
     */
    public void setBuildOrder(BuildOrderData buildOrder) {
        this.mBuildOrder = buildOrder;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Returns false because nothing on the order is observed. Changes to its fields show only
     * after setBuildOrder or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and zeroes the field atomically, so bits set by a concurrent
        // setter carry over to the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BuildOrderData buildOrder = mBuildOrder;
        BuildOrderData.GoodsGroupList cartGoodsListGroup = null;
        int javaLangIntCartGoodsListGroupHas_presell1 = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null order leaves the group null, which counts as has_presell 0 below and so hides
            // the view.
            if (buildOrder != null) {
                // read buildOrder.cart_goods_list_group
                cartGoodsListGroup = buildOrder.getCart_goods_list_group();
            }

            // read (buildOrder.cart_goods_list_group.has_presell) == (0), a missing group counting as 0
            boolean noPresell = (cartGoodsListGroup != null ? cartGoodsListGroup.getHas_presell() : 0) == 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (noPresell) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Only the no-presell case changes the value; otherwise it stays 0, which is
            // View.VISIBLE. For example, has_presell 1 gives 0 and the label shows, while
            // has_presell 0 or no group gives GONE.
            if (noPresell) {
                javaLangIntCartGoodsListGroupHas_presell1 = View.GONE;
            }
        }
        // Every pass started by bit 0x1 or 0x2 applies the visibility, whether or not has_presell
        // actually changed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvPresell.setVisibility(javaLangIntCartGoodsListGroupHas_presell1);
        }
    }

    /**
     * Throws RuntimeException unless the root's tag matches this layout's marker string, so a
     * mismatched view never reaches the constructor's casts.
     */
    public static OfflineOrderCheckBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_offline_order_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OfflineOrderCheckBinding(bindingComponent, view);
    }
}
