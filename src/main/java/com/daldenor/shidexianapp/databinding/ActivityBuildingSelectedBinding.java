/*
 * Holds typed references to the building selection screen's views: back text, a search row with an
 * input and a clear icon, an auto-completion list, a Baidu MapView with a location icon, a nearby
 * building list and a tips row. The layout declares no binding variables, so the caller sets all
 * content and listeners through the public fields, and executeBindings only clears the pending
 * flag. An instance comes from bind, which first checks the root view tag.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.plus.STextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.MapView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;

public class ActivityBuildingSelectedBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 1 marks a pass as pending; the constructor's invalidateAll replaces the starting value
     * of -1 with 1.
     */
    private long mDirtyFlags = -1;
    public final RecyclerView autoCompletionList;
    public final RelativeLayout classifySearchLayout;
    public final ImageView clearInputIcon;
    public final MapView distributionMap;
    public final EditText searchInput;
    public final LinearLayout tipsLayout;
    public final STextView backText;
    /**
     * Comes from the xrecyclerview library, unlike the app's own XRecyclerView used by the
     * collection binding.
     */
    public final XRecyclerView nearbyBuildingList;
    public final LinearLayout mapLayout;
    public final ImageView locationIcon;
    /**
     * Private because only the root carries a binding tag, and no code here reads it after the
     * constructor.
     */
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.stv_back, 1);
        sViewsWithIds.put(R.id.rl_classify_search, 2);
        sViewsWithIds.put(R.id.et_input_key, 3);
        sViewsWithIds.put(R.id.iv_input_close, 4);
        sViewsWithIds.put(R.id.rv_auto_completion, 5);
        sViewsWithIds.put(R.id.ll_map, 6);
        sViewsWithIds.put(R.id.mv_distribution_map, 7);
        sViewsWithIds.put(R.id.iv_location, 8);
        sViewsWithIds.put(R.id.rv_building_near, 9);
        sViewsWithIds.put(R.id.ll_input_tips, 10);
    }

    public ActivityBuildingSelectedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has eleven slots: slot 0 is the root, and slots 1 to 10 come from the id map
        // in the order of the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.searchInput = (EditText) bindings[3];
        this.clearInputIcon = (ImageView) bindings[4];
        this.locationIcon = (ImageView) bindings[8];
        this.tipsLayout = (LinearLayout) bindings[10];
        this.mapLayout = (LinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is the only view found by binding tag, so it is the only one whose tag is
        // cleared.
        this.rootLayout.setTag(null);
        this.distributionMap = (MapView) bindings[7];
        this.classifySearchLayout = (RelativeLayout) bindings[2];
        this.autoCompletionList = (RecyclerView) bindings[5];
        this.nearbyBuildingList = (XRecyclerView) bindings[9];
        this.backText = (STextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a pass as pending; the pass itself changes no view.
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
        // The layout has no variables, so every id returns false and the value is ignored.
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

    public static ActivityBuildingSelectedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException with the tag in its message.
        if ("layout/activity_building_selected_0".equals(view.getTag())) {
            return new ActivityBuildingSelectedBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
