/*
 * Holds typed references to the collection screen's views: a title bar, a tab layout and two of
 * the app's XRecyclerView lists, one for content and one for authors. No binding variables exist,
 * so the caller fills the lists and wires the tabs through the public fields, and executeBindings
 * only clears the pending flag. bind checks the root view tag before constructing.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.plus.TitleBar;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.view.XRecyclerView;

public class ActivityCollectBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 1 marks a pass as pending; the constructor's invalidateAll replaces the starting value
     * of -1 with 1.
     */
    private long mDirtyFlags = -1;
    /**
     * This is the app's own XRecyclerView class, not the library class used by the building
     * selection binding.
     */
    public final XRecyclerView xrvAuthor;
    public final XRecyclerView xrvContent;
    private final LinearLayout rootLayout;
    public final TitleBar titleBar;
    public final TabLayout tabLayout;

    static {
        sViewsWithIds.put(R.id.tb_top, 1);
        sViewsWithIds.put(R.id.tl_tab, 2);
        sViewsWithIds.put(R.id.xrv_content, 3);
        sViewsWithIds.put(R.id.xrv_author, 4);
    }

    public ActivityCollectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has five slots: slot 0 is the root, and slots 1 to 4 come from the id map.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[1];
        this.tabLayout = (TabLayout) bindings[2];
        this.xrvAuthor = (XRecyclerView) bindings[4];
        this.xrvContent = (XRecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // The layout has no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass and lets hasPendingBindings return false.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityCollectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag throws a RuntimeException naming the tag found.
        if ("layout/activity_collect_0".equals(view.getTag())) {
            return new ActivityCollectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
