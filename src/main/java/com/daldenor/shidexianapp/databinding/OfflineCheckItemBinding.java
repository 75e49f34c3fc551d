/*
 * Gives typed access to the name, count and price texts of one offline order check row, all found
 * by resource id, and binds no data to them. Its bind cycle only raises and clears one flag.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.zhy.autolayout.AutoLinearLayout;

public class OfflineCheckItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps tv_name, tv_count and tv_price to slots 1–3; slot 0 is the root, found through its tag,
     * which is then cleared.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_count, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
    }
    // views
    private final AutoLinearLayout root;
    public final TextView countView;
    public final TextView nameView;
    public final TextView priceView;

    /**
     * Only bit 0x1 is used, and it is set by invalidateAll; the constructor replaces the initial
     * -1 with it.
     */
    private long dirtyFlags = -1;

    public OfflineCheckItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.root = (AutoLinearLayout) bindings[0];
        this.root.setTag(null);
        this.countView = (TextView) bindings[2];
        this.nameView = (TextView) bindings[1];
        this.priceView = (TextView) bindings[3];
        setRootTag(root);
        // Queues one empty bind pass, so hasPendingBindings is true until it runs.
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
        // This layout declares no variables, so every id is rejected.
        boolean variableSet = false;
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
            // Clears the flag so hasPendingBindings returns false; no view changes.
            this.dirtyFlags = 0;
        }
    }

    public static OfflineCheckItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this row layout's tag.
        if (!"layout/item_order_check_offline_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OfflineCheckItemBinding(bindingComponent, view);
    }


}
