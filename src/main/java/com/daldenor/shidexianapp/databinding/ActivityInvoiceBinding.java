/*
 * Gives typed access to the views of the invoice screen: a title bar, an empty-state image and
 * tip, a recycler list and a bottom bar with a checkbox image, sum text and submit button. It
 * binds no data, so it only looks up views once in the constructor. Callers read the public fields
 * and handle all content and clicks themselves.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.plus.TitleBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;

public class ActivityInvoiceBinding extends ViewDataBinding {
    /**
     * Null because there are no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnSubmit;
    public final ImageView imgCheckbox;
    public final ImageView imgNoMore;
    public final LinearLayout llBottom;
    private final RelativeLayout rlRoot;
    public final RelativeLayout rlInvoice;
    public final TitleBar tbInvoice;
    public final TextView tvInvoiceSum;
    public final TextView tvNoDataTips;
    public final XRecyclerView xrvInvoice;
    /**
     * Starts with every bit set, then invalidateAll narrows it to 0x1 until the first pass clears
     * it.
     */
    private long mDirtyFlags = -1L;

    static {
        // Maps nine view ids to slots 1 to 9; slot 0 is the root.
        sViewsWithIds.put(R.id.tb_invoice, 1);
        sViewsWithIds.put(R.id.rl_invoice, 2);
        sViewsWithIds.put(R.id.img_no_more, 3);
        sViewsWithIds.put(R.id.tv_no_data_tips, 4);
        sViewsWithIds.put(R.id.xrv_invoice, 5);
        sViewsWithIds.put(R.id.ll_bottom, 6);
        sViewsWithIds.put(R.id.img_checkbox, 7);
        sViewsWithIds.put(R.id.tv_invoice_sum, 8);
        sViewsWithIds.put(R.id.btn_submit, 9);
    }

    public ActivityInvoiceBinding(DataBindingComponent bindingComponent, View view) {
        // The 0 means no observable objects are tracked.
        super(bindingComponent, view, 0);
        // Returns 10 views: the root plus the nine mapped by id.
        Object[] views = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) views[9];
        this.imgCheckbox = (ImageView) views[7];
        this.imgNoMore = (ImageView) views[3];
        this.llBottom = (LinearLayout) views[6];
        this.rlRoot = (RelativeLayout) views[0];
        // The root is the only view whose binding tag is cleared.
        this.rlRoot.setTag(null);
        this.rlInvoice = (RelativeLayout) views[2];
        this.tbInvoice = (TitleBar) views[1];
        this.tvInvoiceSum = (TextView) views[8];
        this.tvNoDataTips = (TextView) views[4];
        this.xrvInvoice = (XRecyclerView) views[5];
        // Stores this binding on the root view for later lookup.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Marks the binding dirty and schedules a pass that has nothing to update apart from clearing
     * the flag.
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
     * Accepts only a root tagged for this layout, otherwise throws RuntimeException before any
     * view lookup.
     */
    public static ActivityInvoiceBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_invoice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInvoiceBinding(bindingComponent, view);
    }
}
