/*
 * Holds references to the views of one invoice history row without binding any data: there are no
 * variables, setVariable rejects every id and executeBindings only clears the dirty flags. Seven
 * views are located by resource id and exposed through public fields, and the root is held
 * privately. bind() checks the root tag before constructing.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ItemInvoiceHistoryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to a slot from 1 to 7 of the array built in the constructor; slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_invoice_history, 1);
        sViewsWithIds.put(R.id.tv_add_time, 2);
        sViewsWithIds.put(R.id.tv_invoice_title_content, 3);
        sViewsWithIds.put(R.id.tv_invoice_num, 4);
        sViewsWithIds.put(R.id.img_right, 5);
        sViewsWithIds.put(R.id.tv_invoice_state, 6);
        sViewsWithIds.put(R.id.tv_invoice_order_money, 7);
    }
    // views
    public final ImageView rightArrow;
    public final LinearLayout invoiceHistoryLayout;
    private final AutoLinearLayout rootLayout;
    public final TextView addTime;
    public final TextView invoiceNum;
    public final TextView invoiceOrderMoney;
    public final TextView invoiceState;
    public final TextView invoiceTitle;

    /**
     * Starts with all bits set; invalidateAll in the constructor replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    /**
     * Only the root has its tag cleared; the seven id-mapped views keep theirs.
     */
    public ItemInvoiceHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rightArrow = (ImageView) bindings[5];
        this.invoiceHistoryLayout = (LinearLayout) bindings[1];
        this.rootLayout = (AutoLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addTime = (TextView) bindings[2];
        this.invoiceNum = (TextView) bindings[4];
        this.invoiceOrderMoney = (TextView) bindings[7];
        this.invoiceState = (TextView) bindings[6];
        this.invoiceTitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The single bit 0x1 makes hasPendingBindings true until the next executeBindings clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // There are no variables in this binding, so every id is reported as unknown.
            variableSet = false;
        return variableSet;
    }

    /**
     * Reports no change for any field id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind. The pass only clears the flags, so hasPendingBindings() returns false afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * A missing or different tag raises RuntimeException naming the tag found.
     */
    public static ItemInvoiceHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_invoice_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInvoiceHistoryBinding(bindingComponent, view);
    }
}
