/*
 * Resolves the views of the order-invoice layout into public fields and binds no data of its own.
 * The constructor finds 17 views by id, plus the root, through mapBindings and then schedules a
 * bind. There are no variables and no observed fields, so executeBindings only clears the pending
 * flag. Reading the form, switching the personal and company tabs, and handling the send tap are
 * all left to calling code through these fields.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.plus.TitleBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;

public class OrderInvoiceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to one slot from 1 to 17. The constructor casts those same slots, so the
     * numbers here and below must stay in step.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EditText companyNumEdit;
    public final EditText emailEdit;
    public final EditText nameEdit;
    public final EditText phoneEdit;
    public final EditText remarkEdit;
    public final ImageView invoiceImage;
    public final RelativeLayout imageLayout;
    public final LinearLayout companyNumLayout;
    public final LinearLayout page1Layout;
    private final RelativeLayout rootLayout;
    public final ScrollView scrollView;
    public final TitleBar titleBar;
    public final TextView sendButton;
    public final TextView companyTab;
    public final TextView explainText;
    public final TextView moneyText;
    public final TextView personalTab;
    public final View lineView;
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_order_invoice_edit, 1);
        sViewsWithIds.put(R.id.scroll_invoice, 2);
        sViewsWithIds.put(R.id.ll_page1, 3);
        sViewsWithIds.put(R.id.tv_order_invoice_personal, 4);
        sViewsWithIds.put(R.id.tv_order_invoice_company, 5);
        sViewsWithIds.put(R.id.et_order_invoice_name, 6);
        sViewsWithIds.put(R.id.ll_order_invoice_company_num, 7);
        sViewsWithIds.put(R.id.et_order_invoice_company_num, 8);
        sViewsWithIds.put(R.id.v_line, 9);
        sViewsWithIds.put(R.id.tv_order_invoice_money, 10);
        sViewsWithIds.put(R.id.et_order_invoice_phone, 11);
        sViewsWithIds.put(R.id.et_order_invoice_Email, 12);
        sViewsWithIds.put(R.id.et_order_invoice_remark, 13);
        sViewsWithIds.put(R.id.tv_order_invoice_explain, 14);
        sViewsWithIds.put(R.id.layout_image, 15);
        sViewsWithIds.put(R.id.img_invoice, 16);
        sViewsWithIds.put(R.id.tv_invoice_send, 17);
    }

    public OrderInvoiceBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // This all-ones value is temporary. invalidateAll replaces it with 1 at the end of the
        // constructor.
        this.dirtyFlags = -1;
        // Builds an 18-slot array: slot 0 is the root view, and the rest come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 18, sIncludes, sViewsWithIds);
        this.companyNumEdit = (EditText) bindings[8];
        this.emailEdit = (EditText) bindings[12];
        this.nameEdit = (EditText) bindings[6];
        this.phoneEdit = (EditText) bindings[11];
        this.remarkEdit = (EditText) bindings[13];
        this.invoiceImage = (ImageView) bindings[16];
        this.imageLayout = (RelativeLayout) bindings[15];
        this.companyNumLayout = (LinearLayout) bindings[7];
        this.page1Layout = (LinearLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then links the root view to this
        // binding.
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[2];
        this.titleBar = (TitleBar) bindings[1];
        this.sendButton = (TextView) bindings[17];
        this.companyTab = (TextView) bindings[5];
        this.explainText = (TextView) bindings[14];
        this.moneyText = (TextView) bindings[10];
        this.personalTab = (TextView) bindings[4];
        this.lineView = (View) bindings[9];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this class uses. It makes hasPendingBindings true until
            // executeBindings runs.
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

    /**
     * There are no layout variables, so every id is rejected and this returns false.
     */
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
     * No view gets a value here. The method only snapshots and clears the flags under the lock, so
     * hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * The root view must carry the invoice layout's tag. Any other tag, including null, throws
     * RuntimeException instead of creating a binding.
     */
    public static OrderInvoiceBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_order_invoice_0".equals(view.getTag())) {
            return new OrderInvoiceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
