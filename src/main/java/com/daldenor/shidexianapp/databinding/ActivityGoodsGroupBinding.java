/*
 * Gives typed access to four views of the goods group screen: the root, a title bar, a tips text
 * and an expandable list. No variables are bound, so setVariable and onFieldChange always return
 * false and executeBindings only clears the dirty flag.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.plus.TitleBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;

public class ActivityGoodsGroupBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tb_top, 1);
        sViewsWithIds.put(R.id.tv_tips, 2);
        sViewsWithIds.put(R.id.elv_content, 3);
    }

    public final ExpandableListView elvContent;
    private final LinearLayout llRoot;
    public final TitleBar tbTop;
    public final TextView tvTips;
    private long mDirtyFlags = -1L;

    public ActivityGoodsGroupBinding(DataBindingComponent bindingComponent, View view) {
        // Zero observable slots, since nothing is bound to data.
        super(bindingComponent, view, 0);
        Object[] views = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.elvContent = (ExpandableListView) views[3];
        this.llRoot = (LinearLayout) views[0];
        this.llRoot.setTag(null);
        this.tbTop = (TitleBar) views[1];
        this.tvTips = (TextView) views[2];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit 0x1 and asks for a rebind; that pass just clears the flag.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Throws RuntimeException unless the root carries this layout's tag string.
     */
    public static ActivityGoodsGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_goods_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGoodsGroupBinding(bindingComponent, view);
    }

}
