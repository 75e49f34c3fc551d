/*
 * Fills an after-sale apply detail screen from one AfterSaleApplyDetail variable, and exposes the
 * title bar, list and operate layout so the owning screen can drive them. The constructor finds
 * the views through mapBindings and then calls invalidateAll, so a first full bind is queued.
 * setDetail or setVariable(8, …) stores the model, raises bit 0x1 in dirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock, then writes the texts,
 * the goods image and three visibilities. Every access to dirtyFlags is synchronized on the
 * instance, so bits a setter raises are not lost while a bind pass reads them.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.plus.TitleBar;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.AfterSaleApplyDetail;

public class AfterSaleApplyDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the three views that carry no binding expression, found by resource id, to slots 12–14
     * of the mapBindings array; slots 0–11 are found through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tb_top, 12);
        sViewsWithIds.put(R.id.rv_content, 13);
        sViewsWithIds.put(R.id.rl_operate, 14);
    }
    // views
    public final RecyclerView contentList;
    public final TextView applyTimeView;
    private final TextView auditProgressView;
    public final TextView cancelView;
    public final View divider;
    private final TextView goodsNameView;
    private final TextView goodsNumberView;
    private final ImageView goodsImage;
    private final TextView orderNumberView;
    public final RelativeLayout operateLayout;
    private final LinearLayout root;
    private final TextView priceView;
    private final TextView statusView;
    public final TextView submitView;
    public final TitleBar titleBar;
    // variables
    private AfterSaleApplyDetail detail;

    /**
     * Bit set of pending work: 0x1 means the detail changed and 0x2 means everything must be
     * rebound. Bits 0x4 and up appear only on the local copy inside executeBindings. The field
     * starts at -1 until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public AfterSaleApplyDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns 15 slots, one per view index used below; the count must exceed the highest index
        // used, which is 14.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // Each view reached through its binding tag has that tag cleared once it is located; the
        // id-mapped title bar, list and operate layout keep theirs.
        this.root.setTag(null);
        this.orderNumberView = (TextView) bindings[2];
        this.orderNumberView.setTag(null);
        this.statusView = (TextView) bindings[3];
        this.statusView.setTag(null);
        this.auditProgressView = (TextView) bindings[4];
        this.auditProgressView.setTag(null);
        this.goodsImage = (ImageView) bindings[5];
        this.goodsImage.setTag(null);
        this.goodsNameView = (TextView) bindings[6];
        this.goodsNameView.setTag(null);
        this.priceView = (TextView) bindings[7];
        this.priceView.setTag(null);
        this.goodsNumberView = (TextView) bindings[8];
        this.goodsNumberView.setTag(null);
        this.operateLayout = (RelativeLayout) bindings[14];
        this.contentList = (RecyclerView) bindings[13];
        this.titleBar = (TitleBar) bindings[12];
        this.cancelView = (TextView) bindings[10];
        this.cancelView.setTag(null);
        this.submitView = (TextView) bindings[11];
        this.submitView.setTag(null);
        this.applyTimeView = (TextView) bindings[1];
        this.applyTimeView.setTag(null);
        this.divider = (View) bindings[9];
        this.divider.setTag(null);
        setRootTag(root);
        // Queues the first bind so the views show the current, initially null, detail before any
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing into them: 0x2 alone already passes every 0x3
            // check in executeBindings, so an earlier 0x1 adds nothing.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // setDetail until the next bind pass clears the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 8 is this layout's only variable. Any other id returns false so the
            // caller knows it was not accepted, and the cast throws ClassCastException if the
            // object is not an AfterSaleApplyDetail.
            case 8: {
                    setDetail((AfterSaleApplyDetail) variable);
                }
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setDetail(AfterSaleApplyDetail detail) {
        this.detail = detail;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property 8 before scheduling the rebind; the views change only later, when
        // executeBindings runs.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public AfterSaleApplyDetail getDetail() {
        return detail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super constructor is given 0), so there is no
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setDetail arriving during the
            // bind raises bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String detailAdd_date = null;
        int detailIs_superaddition = 0;
        java.lang.String detailStatusStr = null;
        java.lang.String detailGoods_number = null;
        java.lang.String detailGoods_img = null;
        java.lang.String detailOrder_sn = null;
        com.daldenor.shidexianapp.data.model.AfterSaleApplyDetail detail = this.detail;
        java.lang.String detailGoods_price = null;
        int detailIs_cancel = 0;
        java.lang.String detailGoods_name = null;
        java.lang.String detailPaln_text = null;
        boolean isSuperaddition = false;
        boolean isCancelled = false;
        java.lang.String applyTimeText = null;
        java.lang.String orderNumberText = null;
        java.lang.String priceText = null;
        java.lang.String auditProgressText = null;
        int cancelViewVisibility = 0;
        int submitViewVisibility = 0;
        int dividerVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null detail every field stays null or 0. The labelled texts become the label
            // followed by "null", and the ints of 0 hide the cancel, submit and divider views.
            if (detail != null) {
                detailAdd_date = detail.getAdd_date();
                detailIs_superaddition = detail.is_superaddition();
                detailStatusStr = detail.getStatusStr();
                detailGoods_number = detail.getGoods_number();
                detailGoods_img = detail.getGoods_img();
                detailOrder_sn = detail.getOrder_sn();
                detailGoods_price = detail.getGoods_price();
                detailIs_cancel = detail.is_cancel();
                detailGoods_name = detail.getGoods_name();
                detailPaln_text = detail.getPaln_text();
            }
            // read "申请时间：" + (detail.add_date)
            applyTimeText = "申请时间：" + (detailAdd_date);
            // Cancel shows only for a non-zero is_superaddition and submit only for a non-zero
            // is_cancel. For example, is_superaddition 0 and is_cancel 1 give cancel GONE and
            // submit VISIBLE.
            boolean notSuperaddition = detailIs_superaddition == 0;
            isSuperaddition = detailIs_superaddition != 0;
            // read "订单编号：" + (detail.order_sn)
            orderNumberText = "订单编号：" + (detailOrder_sn);
            // read "￥" + (detail.goods_price)
            priceText = "￥" + (detailGoods_price);
            boolean notCancelled = detailIs_cancel == 0;
            // read "审核进度：" + (detail.paln_text)
            auditProgressText = "审核进度：" + (detailPaln_text);

            if ((dirtyFlags & 0x3L) != 0) {
                if (notSuperaddition) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Bit 0x4 on the local copy marks "not a superaddition". It gates the isCancelled read
            // below, so is_cancel is consulted only when the superaddition test alone cannot show
            // the divider.
            if ((dirtyFlags & 0x3L) != 0) {
                if (isSuperaddition) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (notCancelled) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            cancelViewVisibility = notSuperaddition ? View.GONE : View.VISIBLE;
            submitViewVisibility = notCancelled ? View.GONE : View.VISIBLE;
        }
        // Acts as the short-circuit of the divider test: with is_superaddition 3 the bit stays
        // clear and isCancelled stays false, yet showDivider is still true through
        // isSuperaddition.
        if ((dirtyFlags & 0x4L) != 0) {
            isCancelled = detailIs_cancel != 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // the divider shows for a superaddition or a cancelled apply
            boolean showDivider = isSuperaddition || isCancelled;
            if ((dirtyFlags & 0x3L) != 0) {
                if (showDivider) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Example: is_superaddition 0 with is_cancel 1 sets 0x4, isCancelled becomes true and
            // the divider is VISIBLE; both values 0 leave it GONE.
            dividerVisibility = showDivider ? View.VISIBLE : View.GONE;
        }

        // All views are written in one block because both trigger bits, 0x1 and 0x2, feed every
        // value computed above.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderNumberView, orderNumberText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, detailStatusStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.auditProgressView, auditProgressText);
            // The goods image goes through the app's ImageLoader rather than a stock adapter,
            // taking the image string from the model as it is.
            com.daldenor.shidexianapp.presentation.image.ImageLoader.loadGifImage(this.goodsImage, detailGoods_img);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsNameView, detailGoods_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, priceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsNumberView, detailGoods_number);
            this.cancelView.setVisibility(cancelViewVisibility);
            this.submitView.setVisibility(submitViewVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.applyTimeView, applyTimeText);
            this.divider.setVisibility(dividerVisibility);
        }
    }

    public static AfterSaleApplyDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's tag, before the constructor would
        // cast the mapped views.
        if (!"layout/activity_after_sale_apply_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AfterSaleApplyDetailBinding(bindingComponent, view);
    }


}
