/*
 * Binds an OrderDetailData to the bottom summary block of an order-detail layout, showing or
 * hiding the pay-type, red-package, freight, bonus and goods rows and filling the price texts.
 * Callers pass the data through setOrderDetail or through setVariable with id 22. That sets a
 * dirty bit and asks the ViewDataBinding base class for a rebind. The base later calls
 * executeBindings, which snapshots and clears the bits, reads the model once, and writes
 * visibilities and strings into the views. dirtyFlags, guarded by this object's monitor, is the
 * state the setters and the binding pass share.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.OrderDetailData;

public class BottomOrderDetailBinding extends ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array, for views found by id instead of by
     * binding tag; it is filled once in the static block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout payTypeLayout;
    private final LinearLayout rootLayout;
    private final RelativeLayout redPackageLayout;
    private final View redPackageDivider;
    private final View payTypeDivider;
    private final View freightDivider;
    private final View bonusDivider;
    private final View goodsDivider;
    public final RelativeLayout freightLayout;
    public final RelativeLayout bonusLayout;
    public final RelativeLayout goodsLayout;
    public final TextView totalPriceText;
    public final TextView discountText;
    public final TextView shippingFeeText;
    public final TextView shippingFeeTextAlt;
    public final TextView bonusText;
    public final TextView goodsAmountText;
    public final TextView payTypeText;
    /**
     * The only bound variable; it may be null, in which case executeBindings falls back to default
     * values.
     */
    private OrderDetailData orderDetail;
    // Bit 0: orderDetail changed, bit 1: everything invalidated.
    private long dirtyFlags;

    static {
        // payTypeText has no binding expression, so it is looked up by id and stored in slot 17.
        sViewsWithIds.put(R.id.tv_order_detail_pay_type, 17);
    }

    public BottomOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observable local fields; none are observed, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // -1 sets every bit, so the binding counts as dirty until invalidateAll narrows the flags
        // to the invalidate-all bit.
        this.dirtyFlags = -1;
        // Walks the view tree into an 18-slot array: slots 0 to 16 come from binding tags and slot
        // 17 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.payTypeLayout = (RelativeLayout) bindings[1];
        // Each tag-found view has its binding tag cleared after lookup; payTypeText, found by id,
        // keeps its tag untouched.
        this.payTypeLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.redPackageLayout = (RelativeLayout) bindings[10];
        this.redPackageLayout.setTag(null);
        this.redPackageDivider = (View) bindings[12];
        this.redPackageDivider.setTag(null);
        this.payTypeDivider = (View) bindings[15];
        this.payTypeDivider.setTag(null);
        this.freightDivider = (View) bindings[2];
        this.freightDivider.setTag(null);
        this.bonusDivider = (View) bindings[6];
        this.bonusDivider.setTag(null);
        this.goodsDivider = (View) bindings[9];
        this.goodsDivider.setTag(null);
        this.freightLayout = (RelativeLayout) bindings[13];
        this.freightLayout.setTag(null);
        this.bonusLayout = (RelativeLayout) bindings[4];
        this.bonusLayout.setTag(null);
        this.goodsLayout = (RelativeLayout) bindings[7];
        this.goodsLayout.setTag(null);
        this.totalPriceText = (TextView) bindings[16];
        this.totalPriceText.setTag(null);
        this.discountText = (TextView) bindings[14];
        this.discountText.setTag(null);
        this.shippingFeeText = (TextView) bindings[5];
        this.shippingFeeText.setTag(null);
        this.shippingFeeTextAlt = (TextView) bindings[8];
        this.shippingFeeTextAlt.setTag(null);
        this.bonusText = (TextView) bindings[11];
        this.bonusText.setTag(null);
        this.goodsAmountText = (TextView) bindings[3];
        this.goodsAmountText.setTag(null);
        this.payTypeText = (TextView) bindings[17];
        // Stores this binding on the root view so it can be reached from that view later.
        setRootTag(root);
        // Schedules the first full bind; no view is filled in this constructor, only later when
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is bit 1, invalidate all, which makes the next pass run the whole mask-3
            // block even when no model has been set.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between a setter or invalidateAll and the next executeBindings, which resets
            // the flags to 0.
            return this.dirtyFlags != 0;
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 22 is the only variable this layout accepts; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        switch (variableId) {
            case 22:
                setOrderDetail((OrderDetailData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOrderDetail(OrderDetailData orderDetail) {
        // The field is written before the lock is taken; the dirty bit set next tells
        // executeBindings to reread it.
        this.orderDetail = orderDetail;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies observers of this binding under the same id 22 that setVariable uses.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i) {
        return false;
    }

    /**
     * Runs when the rebind requested by a setter or by invalidateAll is carried out.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean showPayType = false;
        boolean showRedPackage = false;
        int bonusFreight_idInt = 0;
        float shippingFee = 0;
        String payTypeFreight = null;
        String payTypeBonus = null;
        OrderDetailData.PayDetail payDetail = null;
        OrderDetailData.PayDetail.DetailBean onePayDetail = null;
        float totalPrice = 0;
        int onePayDetailDiscountAsInt = 0;
        String goodsAmount = null;
        String onePayDetailDiscountAsString = null;
        String freightString = null;
        String bonusString = null;
        String goodsAmountAsString = null;
        String payTypeTotalPriceAsString = null;
        int redPackageVisibility = 0;
        int payTypeVisibility = 0;
        int discountVisibility = 0;
        int freightVisibility = 0;
        int bonusVisibility = 0;
        synchronized (this) {
            // Taking the snapshot and clearing it under the lock means a setter that runs during
            // this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OrderDetailData orderDetail = this.orderDetail;
        // Mask 3 matches bit 0 (orderDetail changed) or bit 1 (invalidate all); either one
        // recomputes every value in this block.
        if ((dirtyFlags & 3) != 0) {
            // With a null model every value below keeps its default of false, 0 or null, so all
            // ten views given a visibility end up GONE.
            if (orderDetail != null) {
                showPayType = orderDetail.isShowPayType();
                showRedPackage = orderDetail.isShowRedPackage();

                shippingFee = orderDetail.getShipping_fee_Int();
                bonusFreight_idInt = orderDetail.getIntBonus_freight_id();
                payTypeFreight = orderDetail.getShipping_fee();
                payTypeBonus = orderDetail.getBonus();
                payDetail = orderDetail.getPay_detail();
            }
            if ((dirtyFlags & 3) != 0) {
                if (showPayType) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (showRedPackage) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE.
            payTypeVisibility = showPayType ? 0 : 8;
            redPackageVisibility = showRedPackage ? 0 : 8;
            // Example: a shipping fee of 6 makes freightPresent true and its visibility 0; a fee
            // of 0 or below gives 8.
            boolean freightPresent = shippingFee > 0;
            boolean bonusPresent = bonusFreight_idInt > 0;
            // Java string concatenation: a fee string "6" gives "¥6", and a null one gives
            // "¥null".
            freightString = "¥" + payTypeFreight;
            // The bonus is written as a deduction, so "5" becomes "-¥5".
            bonusString = "-¥" + payTypeBonus;
            if ((dirtyFlags & 3) != 0) {
                if (freightPresent) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (bonusPresent) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if (payDetail != null) {
                onePayDetail = payDetail.getDetail();
                totalPrice = payDetail.getTotalprice();
            }
            freightVisibility = freightPresent ? 0 : 8;
            bonusVisibility = bonusPresent ? 0 : 8;
            // Float concatenation prints a decimal point: 12.5f gives "¥12.5", and a missing pay
            // detail gives "¥0.0".
            payTypeTotalPriceAsString = "¥" + totalPrice;
            if (onePayDetail != null) {
                onePayDetailDiscountAsInt = onePayDetail.getDiscountInt();
                goodsAmount = onePayDetail.getGoods_amount();
                onePayDetailDiscountAsString = onePayDetail.getDiscount();
            }
            // Any nonzero discount, including a negative one, yields visibility 0; zero or a
            // missing detail yields 8.
            boolean discountPresent = onePayDetailDiscountAsInt != 0;
            goodsAmountAsString = "¥" + goodsAmount;
            if ((dirtyFlags & 3) != 0) {
                if (discountPresent) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            discountVisibility = discountPresent ? 0 : 8;
        }
        // Views are written only on a dirty pass; a pass with no matching bits leaves them as they
        // are.
        if ((dirtyFlags & 3) != 0) {
            this.payTypeLayout.setVisibility(payTypeVisibility);
            this.redPackageLayout.setVisibility(redPackageVisibility);
            this.redPackageDivider.setVisibility(redPackageVisibility);
            // Several views share one computed visibility, so they appear and disappear together.
            this.payTypeDivider.setVisibility(discountVisibility);
            this.freightDivider.setVisibility(payTypeVisibility);
            this.bonusDivider.setVisibility(freightVisibility);
            this.goodsDivider.setVisibility(bonusVisibility);
            this.freightLayout.setVisibility(discountVisibility);
            this.bonusLayout.setVisibility(freightVisibility);
            this.goodsLayout.setVisibility(bonusVisibility);
            TextViewBindingAdapter.setText(this.totalPriceText, payTypeTotalPriceAsString);
            // The discount text is the model's raw string, with no currency prefix.
            TextViewBindingAdapter.setText(this.discountText, onePayDetailDiscountAsString);
            TextViewBindingAdapter.setText(this.shippingFeeText, freightString);
            // Both shipping-fee texts receive the same string.
            TextViewBindingAdapter.setText(this.shippingFeeTextAlt, freightString);
            TextViewBindingAdapter.setText(this.bonusText, bonusString);
            TextViewBindingAdapter.setText(this.goodsAmountText, goodsAmountAsString);
        }
    }

    public static BottomOrderDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout can be bound; any other tag, including null, throws.
        if ("layout/bottom_order_detail_0".equals(view.getTag())) {
            return new BottomOrderDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
