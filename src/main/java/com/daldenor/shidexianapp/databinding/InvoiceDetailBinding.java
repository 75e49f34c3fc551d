/*
 * Binds the invoice detail screen's root view to an InvoiceDetailData instance and copies its text
 * fields into TextViews. The constructor captures each view from mapBindings into a field and
 * calls invalidateAll. setInvoiceDetail stores the data and sets dirty bit 0x1. executeBindings
 * reads and clears the shared dirtyFlags under the lock and, when bit 0x1 or 0x2 is set, reads the
 * getters and pushes the strings to the views. bind is the entry point and checks the root's tag
 * before constructing.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.plus.TitleBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.InvoiceDetailData;

public class InvoiceDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array. Slots 1 to 7 are missing here because those
     * views are located through their layout binding tags, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_titlebar, 8);
        sViewsWithIds.put(R.id.ll_invoice_detail, 9);
        sViewsWithIds.put(R.id.rl_invoice_list, 10);
        sViewsWithIds.put(R.id.img_right, 11);
    }
    // views
    public final ImageView imgRight;
    public final LinearLayout llInvoiceDetail;
    public final RelativeLayout rlInvoiceList;
    public final TitleBar titleBar;
    public final TextView tvAddTime;
    public final TextView tvInvoiceContent;
    public final TextView tvIdentifyNumber;
    public final TextView tvOrderCount;
    public final TextView tvOrderMoney;
    public final TextView tvTitleContent;
    // variables
    private InvoiceDetailData mInvoiceDetail;
    private final RelativeLayout rootLayout;
    private final TextView tvAddTimeHint;
    /**
     * Bit 0x1 means the invoice variable changed and bit 0x2 means a full rebind. Starting at -1
     * sets every bit, so hasPendingBindings is true before the first pass.
     */
    private long dirtyFlags = -1L;


    public InvoiceDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The array has 12 slots because the highest index used, img_right's 11, needs indices 0
        // to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);

        this.imgRight = (ImageView) bindings[11];
        this.llInvoiceDetail = (LinearLayout) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each view captured through a binding tag has that tag reset to null once it is held in a
        // field.
        this.rootLayout.setTag(null);
        this.tvAddTimeHint = (TextView) bindings[6];
        this.tvAddTimeHint.setTag(null);
        this.rlInvoiceList = (RelativeLayout) bindings[10];
        this.titleBar = (TitleBar) bindings[8];
        this.tvAddTime = (TextView) bindings[5];
        this.tvAddTime.setTag(null);
        this.tvInvoiceContent = (TextView) bindings[3];
        this.tvInvoiceContent.setTag(null);
        this.tvIdentifyNumber = (TextView) bindings[2];
        this.tvIdentifyNumber.setTag(null);
        this.tvOrderCount = (TextView) bindings[7];
        this.tvOrderCount.setTag(null);
        this.tvOrderMoney = (TextView) bindings[4];
        this.tvOrderMoney.setTag(null);
        this.tvTitleContent = (TextView) bindings[1];
        this.tvTitleContent.setTag(null);
        // Ties this binding to the root view. invalidateAll then schedules a first pass, so the
        // views are written even if no data is ever set.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 instead of ORing them in. executeBindings tests mask 0x3, so
     * this counts the same as a data change.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 20 routes to setInvoiceDetail, and any other id returns false without touching
     * state. A value for id 20 that is not an InvoiceDetailData throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 20:
                setInvoiceDetail((InvoiceDetailData) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference before setting bit 0x1 under the lock, so any pass that runs afterwards
     * sees the new data. requestRebind then schedules executeBindings.
     */
    public void setInvoiceDetail(InvoiceDetailData invoiceDetail) {
        this.mInvoiceDetail = invoiceDetail;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Returns false: the data object is not observed, so later edits to its fields reach the views
     * only through another setInvoiceDetail or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock. A setter that runs during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InvoiceDetailData invoiceDetail = mInvoiceDetail;
        String ifInvoiceAddTime = null;
        String ifInvoiceIdentifyNumber = null;
        String ifInvoiceOrderMoney = null;
        String ifInvoiceContent = null;
        String ifInvoiceOrderCount = null;
        String ifInvoiceTitleContent = null;

        if ((dirtyFlags & 0x3L) != 0) {
            String ifInvoiceOrderCount1 = null;

            // With null data every string stays null and is passed to setText as null.
            if (invoiceDetail != null) {
                // read invoiceDetail.invoice_identify_number
                ifInvoiceIdentifyNumber = invoiceDetail.getInvoice_identify_number();
                // read invoiceDetail.order_num
                ifInvoiceOrderCount1 = invoiceDetail.getOrder_num();
                // read invoiceDetail.invoice_order_money
                ifInvoiceOrderMoney = invoiceDetail.getInvoice_order_money();
                // read invoiceDetail.add_time
                ifInvoiceAddTime = invoiceDetail.getAdd_time();
                // read invoiceDetail.invoice_title_content
                ifInvoiceTitleContent = invoiceDetail.getInvoice_title_content();
                // read invoiceDetail.invoice_content
                ifInvoiceContent = invoiceDetail.getInvoice_content();
            }
            // "1张发票，含" + invoiceDetail.order_num + "张订单"
            String AndroidEngineerPattern = "1张发票，含";
            // Java concatenation turns a null count into the text null, so with no data this view
            // shows the prefix, null, then the suffix. With order_num "3" it shows the prefix, 3,
            // then the suffix.
            ifInvoiceOrderCount = AndroidEngineerPattern +  ifInvoiceOrderCount1 + "张订单";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same add_time string goes to both tvAddTimeHint and tvAddTime.
            TextViewBindingAdapter.setText(this.tvAddTimeHint, ifInvoiceAddTime);
            TextViewBindingAdapter.setText(this.tvAddTime, ifInvoiceAddTime);
            TextViewBindingAdapter.setText(this.tvInvoiceContent, ifInvoiceContent);
            TextViewBindingAdapter.setText(this.tvIdentifyNumber, ifInvoiceIdentifyNumber);
            TextViewBindingAdapter.setText(this.tvOrderCount, ifInvoiceOrderCount);
            TextViewBindingAdapter.setText(this.tvOrderMoney, ifInvoiceOrderMoney);
            TextViewBindingAdapter.setText(this.tvTitleContent, ifInvoiceTitleContent);
        }
    }

    /**
     * Accepts only a root whose tag equals the layout marker string. Any other tag, including
     * null, throws RuntimeException with the tag in the message.
     */
    public static InvoiceDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_invoice_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InvoiceDetailBinding(bindingComponent, view);
    }
}
