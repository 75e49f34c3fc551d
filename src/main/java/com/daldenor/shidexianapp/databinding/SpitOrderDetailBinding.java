/*
 * Exposes a title bar and an expandable list from a layout whose root is a linear layout. No
 * values are bound; the binding only tracks a flag for a pending rebind.
 */
package com.daldenor.shidexianapp.databinding;

import android.plus.TitleBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.daldenor.shidexianapp.R;

public class SpitOrderDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title bar takes slot 1 and the list slot 2, with the root in slot 0, so mapBindings
        // is given 3.
        sViewsWithIds.put(R.id.tb_top, 1);
        sViewsWithIds.put(R.id.elv_content, 2);
    }
    // views
    public final ExpandableListView elvContent;
    public final TitleBar tbTop;
    private final LinearLayout rootLayout;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SpitOrderDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.elvContent = (ExpandableListView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once it has served for lookup.
        this.rootLayout.setTag(null);
        this.tbTop = (TitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag 0x1 and schedules a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because this binding declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        return false ; 
    }

    @Override
    protected void executeBindings() {
        // Only consumes the dirty bits; no view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SpitOrderDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root tag other than this layout's marker, null included, throws RuntimeException.
        if (!"layout/activity_spit_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpitOrderDetailBinding(bindingComponent, view);
    }
}
