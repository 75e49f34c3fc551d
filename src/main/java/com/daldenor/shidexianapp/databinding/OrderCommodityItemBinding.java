/*
 * Gives typed access to the three images of an order commodity row, all found by resource id, and
 * binds no data to them. Its bind cycle only raises and clears one flag.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.daldenor.shidexianapp.R;
import com.zhy.autolayout.AutoLinearLayout;

public class OrderCommodityItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps iv_order_commodity_image, iv_sell_today and iv_ri_xian_da to slots 1, 2 and 3; slot 0
     * is the root, whose tag is cleared.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_order_commodity_image, 1);
        sViewsWithIds.put(R.id.iv_sell_today, 2);
        sViewsWithIds.put(R.id.iv_ri_xian_da, 3);
    }
    // views
    public final ImageView commodityImage;
    public final ImageView riXianDaImage;
    public final ImageView sellTodayImage;
    private final AutoLinearLayout root;

    private long dirtyFlags = -1;

    public OrderCommodityItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot order follows the id map rather than the field order: riXianDaImage reads slot 3
        // and sellTodayImage reads slot 2.
        this.commodityImage = (ImageView) bindings[1];
        this.riXianDaImage = (ImageView) bindings[3];
        this.sellTodayImage = (ImageView) bindings[2];
        this.root = (AutoLinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Queues one empty bind pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // No variable ids are handled, so every call returns false.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Only resets the flags; none of the images is touched.
            this.dirtyFlags = 0;
        }
    }

    public static OrderCommodityItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag is this commodity item layout's tag.
        if (!"layout/item_order_commodity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderCommodityItemBinding(bindingComponent, view);
    }


}
