/*
 * Holds typed references to the views of the after-sale progress screen: a title bar, a status row
 * with three progress text views, and a content list. The layout declares no variables, so
 * setVariable returns false for every id and executeBindings only clears the dirty flag. Callers
 * fill the views directly through the public fields. bind checks the root view tag before
 * constructing.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.plus.TitleBar;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;

public class ActivityAfterSaleProgressBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 1 means a pass is pending. The pass does no view work, so the flag matters only to
     * hasPendingBindings.
     */
    private long mDirtyFlags = -1;
    public final RecyclerView contentList;
    public final LinearLayout statusLayout;
    public final TextView progress1Text;
    public final TextView progress2Text;
    public final TextView progress3Text;
    private final LinearLayout rootLayout;
    public final TitleBar titleBar;

    static {
        sViewsWithIds.put(R.id.tb_top, 1);
        sViewsWithIds.put(R.id.ll_status, 2);
        sViewsWithIds.put(R.id.tv_progress1, 3);
        sViewsWithIds.put(R.id.tv_progress2, 4);
        sViewsWithIds.put(R.id.tv_progress3, 5);
        sViewsWithIds.put(R.id.rv_content, 6);
    }

    public ActivityAfterSaleProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has seven slots: slot 0 is the root, found by its binding tag, and slots 1 to
        // 6 come from the id map.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contentList = (RecyclerView) bindings[6];
        this.statusLayout = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root had a binding tag to clear; the other views were located by id.
        this.rootLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[1];
        this.progress1Text = (TextView) bindings[3];
        this.progress2Text = (TextView) bindings[4];
        this.progress3Text = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit this class uses.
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
        // No variable ids exist for this layout, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; without it, hasPendingBindings would keep
            // returning true.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityAfterSaleProgressBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException whose message contains the tag
        // found.
        if ("layout/activity_after_sale_progress_0".equals(view.getTag())) {
            return new ActivityAfterSaleProgressBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
