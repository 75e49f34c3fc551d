/*
 * Resolves the order-list layout's title bar, tab strip and pager into fields, for calling code to
 * set up. This layout has no bound variables, so the bind that invalidateAll schedules only clears
 * the pending flag. bind checks the root view's tag before it builds an instance.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.plus.TitleBar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.daldenor.shidexianapp.R;

public class OrderListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TitleBar titleBar;
    public final TabLayout tabLayout;
    public final ViewPager contentPager;
    private final LinearLayout rootLayout;
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_top, 1);
        sViewsWithIds.put(R.id.tl_tab, 2);
        sViewsWithIds.put(R.id.vp_content, 3);
    }

    public OrderListBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1;
        // Builds a 4-slot array: slot 0 is the root layout, and slots 1 to 3 come from the ids
        // above.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[1];
        this.tabLayout = (TabLayout) bindings[2];
        this.contentPager = (ViewPager) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Setting bit 1 is enough for hasPendingBindings to report work until executeBindings clears
     * it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to write to the views. This only resets the flags under the lock.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * A root view whose tag is not the order-list layout's tag throws RuntimeException instead of
     * producing a mismatched binding.
     */
    public static OrderListBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_order_list_0".equals(view.getTag())) {
            return new OrderListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
