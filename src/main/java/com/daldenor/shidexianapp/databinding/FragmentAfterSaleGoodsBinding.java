/*
 * Holds the view references for a layout whose root LinearLayout contains one XRecyclerView. It
 * declares no bound variables, so the binding pass only clears the dirty flags and never changes a
 * view. Callers reach the list through the public goodsListView field.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;

public class FragmentAfterSaleGoodsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final XRecyclerView goodsListView;
    private final LinearLayout rootLayout;
    private long dirtyFlags;

    static {
        // The recycler has no binding expression, so it is found by id and placed in slot 1.
        sViewsWithIds.put(R.id.xrv_goods, 1);
    }

    public FragmentAfterSaleGoodsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Two slots: the root at 0, taken from its binding tag, and the recycler at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.goodsListView = (XRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The only bit used, meaning invalidate all.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags is the whole pass; hasPendingBindings returns false afterwards.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentAfterSaleGoodsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag.
        if ("layout/fragment_after_sale_goods_0".equals(view.getTag())) {
            return new FragmentAfterSaleGoodsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
