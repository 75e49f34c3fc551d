/*
 * Turns one OrderDetailData into text and visibility on the order-detail screen, and also exposes
 * that layout's other views as fields for calling code. The constructor resolves all the views
 * once. After that, setOrderDetail or invalidateAll set bits in dirtyFlags under the object's lock
 * and ask the base class to rebind. executeBindings later takes and clears those bits, formats the
 * order's address, contact, delivery time, fees, bonus and total, and writes them to ten views.
 * The buttons, lists and other views held only by id get no values from this class, so calling
 * code must fill and wire them.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.OrderDetailData;

/**
 * Instances normally come from bind, which checks the root view's tag first. All view fields are
 * final and set once in the constructor.
 */
public class OrderDetailBinding extends ViewDataBinding {

    /**
     * The layout declares no included sub-layouts, so mapBindings is given null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's resource id to its slot in the bindings array built by mapBindings. Only slots
     * 12 to 69 are filled this way.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView shareRedImage;
    public final ImageView productImage;
    public final ImageView qrCodeImage;
    public final RelativeLayout backLayout;
    public final LinearLayout callMarkLayout;
    public final LinearLayout goodsListLayout;
    public final LinearLayout bottomLayout;
    public final LinearLayout detailBottomLayout;
    public final LinearLayout freeLayout;
    public final LinearLayout invoiceLayout;
    public final LinearLayout payTypeLayout;
    public final LinearLayout pickedUpAddressLayout;
    public final RelativeLayout returnLabelLayout;
    public final LinearLayout statusResultLayout;
    public final LinearLayout tipsLayout;
    public final ImageView waiterImage;
    public final RelativeLayout shippingAddressLayout;
    public final LinearLayout shippingTimeLayout;
    public final LinearLayout splitOrderLayout;
    private final RelativeLayout rootLayout;
    private final LinearLayout bodyLayout;
    public final RelativeLayout headerLayout;
    public final RelativeLayout distributionTimeLayout;
    public final RelativeLayout couponLayout;
    public final RelativeLayout discountLayout;
    public final PercentRelativeLayout percentLayout;
    public final RelativeLayout picLayout;
    public final RecyclerView goodsRecycler;
    public final ScrollView detailScroll;
    public final TextView presellText;
    public final TextView goodsTotalNumText;
    public final TextView againButton;
    public final TextView cancelButton;
    public final TextView discountText;
    public final TextView totalPriceText;
    public final TextView freightText;
    public final TextView shopNameText;
    public final TextView bonusText;
    public final TextView addTimeText;
    public final TextView addressText;
    public final TextView amountText;
    public final TextView codeText;
    public final TextView couponDescText;
    public final TextView couponFeeText;
    public final TextView freeText;
    public final TextView pickupTimeText;
    public final TextView deliveryTimeText;
    public final TextView orderIdText;
    public final TextView invoiceText;
    public final TextView mobileText;
    public final TextView orderStateText;
    public final TextView payTypeText;
    public final TextView pickedUpAddressText;
    public final TextView refundText;
    public final TextView remarksText;
    public final TextView shippingText;
    public final TextView statusText;
    public final TextView statusPsText;
    public final TextView tipsText;
    public final TextView distributionText;
    public final TextView afterSaleButton;
    public final TextView commentButton;
    public final TextView payNowButton;
    public final TextView refund1Text;
    public final TextView sureGoodsButton;
    public final TextView textView;
    public final TextView youhuiText;
    public final TextView copyText;
    public final XRecyclerView guessRecycler;
    public final View contentView;
    /**
     * Holds the value last passed to setOrderDetail. It stays null until then, and executeBindings
     * falls back to defaults when it is null.
     */
    private OrderDetailData orderDetail;
    // bit 0: orderDetail changed, bit 1: full rebind; higher bits pick the branch of each conditional text
    private long dirtyFlags;

    static {
        // Each id gets a unique slot. The constructor reads the same slot numbers, so changing a
        // number here without changing the matching cast below puts the wrong view in a field or
        // throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 12);
        sViewsWithIds.put(R.id.layout_back, 13);
        sViewsWithIds.put(R.id.ll_order_detail_waiter, 14);
        sViewsWithIds.put(R.id.sv_order_detail, 15);
        sViewsWithIds.put(R.id.rl_distribution_time, 16);
        sViewsWithIds.put(R.id.tv_order_detail_status, 17);
        sViewsWithIds.put(R.id.ll_order_detail_status_result, 18);
        sViewsWithIds.put(R.id.tv_order_detail_status_ps, 19);
        sViewsWithIds.put(R.id.ll_call_marki, 20);
        sViewsWithIds.put(R.id.ll_order_detail_free, 21);
        sViewsWithIds.put(R.id.tv_order_detail_free, 22);
        sViewsWithIds.put(R.id.rl_order_detail_pic, 23);
        sViewsWithIds.put(R.id.iv_QRcode, 24);
        sViewsWithIds.put(R.id.ll_order_bottom, 25);
        sViewsWithIds.put(R.id.tv_order_cancel, 26);
        sViewsWithIds.put(R.id.tv_order_go_after_sale, 27);
        sViewsWithIds.put(R.id.tv_order_go_comment, 28);
        sViewsWithIds.put(R.id.tv_order_again, 29);
        sViewsWithIds.put(R.id.tv_order_sure_goods, 30);
        sViewsWithIds.put(R.id.tv_order_pay_now, 31);
        sViewsWithIds.put(R.id.ll_order_detail_Return_label, 32);
        sViewsWithIds.put(R.id.content, 33);
        sViewsWithIds.put(R.id.tv_order_refund_1, 34);
        sViewsWithIds.put(R.id.tv_order_detail_refund, 35);
        sViewsWithIds.put(R.id.ll_goods_detail_list, 36);
        sViewsWithIds.put(R.id.tv_goods_detail_total_num, 37);
        sViewsWithIds.put(R.id.rv_goods, 38);
        sViewsWithIds.put(R.id.tv_order_detail_amount, 39);
        sViewsWithIds.put(R.id.tv_order_check_shopping_name, 40);
        sViewsWithIds.put(R.id.iv_img, 41);
        sViewsWithIds.put(R.id.rl_order_check_coupon, 42);
        sViewsWithIds.put(R.id.tv_youhui, 43);
        sViewsWithIds.put(R.id.tv_order_detail_coupon_desc, 44);
        sViewsWithIds.put(R.id.tv_order_detail_coupon_fee, 45);
        sViewsWithIds.put(R.id.rl_order_check_discount, 46);
        sViewsWithIds.put(R.id.tv_order_check_discount, 47);
        sViewsWithIds.put(R.id.tv_order_detail_shipping_text, 48);
        sViewsWithIds.put(R.id.ll_order_detail_picked_up_address, 49);
        sViewsWithIds.put(R.id.ll_shipping_time, 50);
        sViewsWithIds.put(R.id.ll_shipping_address, 51);
        sViewsWithIds.put(R.id.tv_text, 52);
        sViewsWithIds.put(R.id.tv_order_detail_id, 53);
        sViewsWithIds.put(R.id.txt_copy, 54);
        sViewsWithIds.put(R.id.tv_order_detail_add_time, 55);
        sViewsWithIds.put(R.id.ll_order_detail_pay_type, 56);
        sViewsWithIds.put(R.id.tv_order_detail_pay_type, 57);
        sViewsWithIds.put(R.id.tv_order_detail_remarks, 58);
        sViewsWithIds.put(R.id.ll_order_detail_invoice, 59);
        sViewsWithIds.put(R.id.tv_order_detail_invoice, 60);
        sViewsWithIds.put(R.id.xrv_cart_guess, 61);
        sViewsWithIds.put(R.id.tv_order_detail_order_state, 62);
        sViewsWithIds.put(R.id.ll_spit_order_detail, 63);
        sViewsWithIds.put(R.id.ll_order_detail_tips, 64);
        sViewsWithIds.put(R.id.tv_order_detail_tips, 65);
        sViewsWithIds.put(R.id.tv_order_detail_code, 66);
        sViewsWithIds.put(R.id.ll_order_detail_bottom, 67);
        sViewsWithIds.put(R.id.tv_order_distribution, 68);
        sViewsWithIds.put(R.id.img_share_red, 69);
    }

    /**
     * The view must be the root of the inflated order-detail layout, because every slot cast below
     * assumes that layout's view types.
     */
    public OrderDetailBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // This all-ones value is temporary. invalidateAll at the end of the constructor replaces
        // it with 2.
        this.dirtyFlags = -1;
        // Builds a 70-slot array of views. Slots 12 to 69 come from sViewsWithIds, and slots 0 to
        // 11 hold the root and the views this class writes to or whose tags it clears.
        Object[] bindings = mapBindings(bindingComponent, view, 70, sIncludes, sViewsWithIds);
        this.contentView = (View) bindings[33];
        this.shareRedImage = (ImageView) bindings[69];
        this.productImage = (ImageView) bindings[41];
        this.qrCodeImage = (ImageView) bindings[24];
        this.backLayout = (RelativeLayout) bindings[13];
        this.callMarkLayout = (LinearLayout) bindings[20];
        this.goodsListLayout = (LinearLayout) bindings[36];
        this.bottomLayout = (LinearLayout) bindings[25];
        this.detailBottomLayout = (LinearLayout) bindings[67];
        this.freeLayout = (LinearLayout) bindings[21];
        this.invoiceLayout = (LinearLayout) bindings[59];
        this.payTypeLayout = (LinearLayout) bindings[56];
        this.pickedUpAddressLayout = (LinearLayout) bindings[49];
        this.returnLabelLayout = (RelativeLayout) bindings[32];
        this.statusResultLayout = (LinearLayout) bindings[18];
        this.tipsLayout = (LinearLayout) bindings[64];
        this.waiterImage = (ImageView) bindings[14];
        this.shippingAddressLayout = (RelativeLayout) bindings[51];
        this.shippingTimeLayout = (LinearLayout) bindings[50];
        this.splitOrderLayout = (LinearLayout) bindings[63];
        // The tags of slots 0 to 11 are cleared once they have been mapped, so they no longer hold
        // a value that is only needed to locate the view.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyLayout = (LinearLayout) bindings[2];
        this.bodyLayout.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[12];
        this.distributionTimeLayout = (RelativeLayout) bindings[16];
        this.couponLayout = (RelativeLayout) bindings[42];
        this.discountLayout = (RelativeLayout) bindings[46];
        this.percentLayout = (PercentRelativeLayout) bindings[4];
        this.percentLayout.setTag(null);
        this.picLayout = (RelativeLayout) bindings[23];
        this.goodsRecycler = (RecyclerView) bindings[38];
        this.detailScroll = (ScrollView) bindings[15];
        this.presellText = (TextView) bindings[3];
        this.presellText.setTag(null);
        this.goodsTotalNumText = (TextView) bindings[37];
        this.againButton = (TextView) bindings[29];
        this.cancelButton = (TextView) bindings[26];
        this.discountText = (TextView) bindings[47];
        this.totalPriceText = (TextView) bindings[7];
        this.totalPriceText.setTag(null);
        this.freightText = (TextView) bindings[5];
        this.freightText.setTag(null);
        this.shopNameText = (TextView) bindings[40];
        this.bonusText = (TextView) bindings[6];
        this.bonusText.setTag(null);
        this.addTimeText = (TextView) bindings[55];
        this.addressText = (TextView) bindings[11];
        this.addressText.setTag(null);
        this.amountText = (TextView) bindings[39];
        this.codeText = (TextView) bindings[66];
        this.couponDescText = (TextView) bindings[44];
        this.couponFeeText = (TextView) bindings[45];
        this.freeText = (TextView) bindings[22];
        this.pickupTimeText = (TextView) bindings[9];
        this.pickupTimeText.setTag(null);
        this.deliveryTimeText = (TextView) bindings[1];
        this.deliveryTimeText.setTag(null);
        this.orderIdText = (TextView) bindings[53];
        this.invoiceText = (TextView) bindings[60];
        this.mobileText = (TextView) bindings[10];
        this.mobileText.setTag(null);
        this.orderStateText = (TextView) bindings[62];
        this.payTypeText = (TextView) bindings[57];
        this.pickedUpAddressText = (TextView) bindings[8];
        this.pickedUpAddressText.setTag(null);
        this.refundText = (TextView) bindings[35];
        this.remarksText = (TextView) bindings[58];
        this.shippingText = (TextView) bindings[48];
        this.statusText = (TextView) bindings[17];
        this.statusPsText = (TextView) bindings[19];
        this.tipsText = (TextView) bindings[65];
        this.distributionText = (TextView) bindings[68];
        this.afterSaleButton = (TextView) bindings[27];
        this.commentButton = (TextView) bindings[28];
        this.payNowButton = (TextView) bindings[31];
        this.refund1Text = (TextView) bindings[34];
        this.sureGoodsButton = (TextView) bindings[30];
        this.textView = (TextView) bindings[52];
        this.youhuiText = (TextView) bindings[43];
        this.copyText = (TextView) bindings[54];
        this.guessRecycler = (XRecyclerView) bindings[61];
        // Links the root view to this binding object, so the binding can later be looked up from
        // the view.
        setRootTag(view);
        // Runs last, after every field is set, so the first scheduled executeBindings can find
        // every view it writes to.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 and drops any other pending bits. Because executeBindings tests the mask
            // 3, bit 1 alone forces a full recompute from whatever orderDetail holds at that time.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns true from any call to invalidateAll or setOrderDetail until executeBindings has
     * taken the flags and reset them to 0.
     */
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
     * Variable id 22 is the only one handled. Its value is cast to OrderDetailData, so passing a
     * different type under that id throws ClassCastException. Any other id returns false and
     * changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z = true;
        switch (variableId) {
            case 22:
                setOrderDetail((OrderDetailData) variable);
                return z;
            default:
                return false;
        }
    }

    /**
     * Marks bit 0 instead of applying the value at once. Several calls before the next bind
     * collapse into one executeBindings that uses the last value.
     */
    public void setOrderDetail(OrderDetailData orderDetail) {
        this.orderDetail = orderDetail;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses the same id 22 that setVariable accepts, so observers of this binding hear about
        // the new value.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * The superclass was given 0 observed fields, so no field change is ever tracked and this
     * always answers false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads the OrderDetailData fields, derives each label, and records each either/or choice as a
     * pair of bits. It then writes to the views only when bit 0 or bit 1 was pending.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed in one locked step. A setOrderDetail that arrives during
        // the rest of this method then sets its bit again and triggers another pass, instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A single read of the field keeps every derived value in this pass based on the same
        // object.
        OrderDetailData orderDetail = this.orderDetail;
        String orderDetailPayDetailTotalpriceTwo = null;
        String consigneeAndMobile;
        int shippingFeeVisibility;
        String deliveryTime;
        boolean totalPriceMissing;
        String shippingFeeLabel;
        int presellVisibility;
        String orderDetailExpectedPickupTime;
        String orderDetailPickedupAddress;
        String fullAddress;
        boolean bonusMissing;
        String orderDetailBonus;
        // Bits 1 and 2, meaning a new orderDetail or a full invalidate, are the only triggers for
        // recomputing. Without either, all outputs stay at the placeholders in the else branch.
        if ((dirtyFlags & 3L) != 0) {
            String orderDetailAddress;
            String orderDetailConsignee;
            String orderDetailShippingFee;
            float orderDetailShippingFeeInt;
            String orderDetailMobile;
            int orderDetailIsPresell;
            OrderDetailData.PayDetail orderDetailPayDetail;
            String orderDetailAddressName;
            // Each getter is called once, and its result feeds one or more of the labels below.
            if (orderDetail != null) {
                orderDetailIsPresell = orderDetail.getIs_presell();
                orderDetailBonus = orderDetail.getBonus();
                orderDetailConsignee = orderDetail.getConsignee();
                orderDetailAddressName = orderDetail.getAddress_name();
                orderDetailPickedupAddress = orderDetail.getPickedup_address();
                orderDetailAddress = orderDetail.getAddress();
                orderDetailShippingFeeInt = orderDetail.getShipping_fee_Int();
                orderDetailExpectedPickupTime = orderDetail.getExpected_pickup_time();
                orderDetailShippingFee = orderDetail.getShipping_fee();
                orderDetailPayDetail = orderDetail.getPay_detail();
                orderDetailMobile = orderDetail.getMobile();
            } else {
                orderDetailMobile = null;
                orderDetailPayDetail = null;
                orderDetailShippingFee = null;
                orderDetailExpectedPickupTime = null;
                orderDetailPickedupAddress = null;
                orderDetailAddressName = null;
                orderDetailBonus = null;
                orderDetailAddress = null;
                orderDetailConsignee = null;
                orderDetailShippingFeeInt = 0.0f;
                orderDetailIsPresell = 0;
            }
            // Only 0 counts as not presell. For example, is_presell 1 or 2 makes presellText
            // VISIBLE, and 0 hides it.
            boolean notPresell = orderDetailIsPresell == 0;
            bonusMissing = orderDetailBonus == null;
            String consigneePrefix = orderDetailConsignee + " --- ";
            // The address and the address name are joined with no separator. For example, "X Road
            // " plus "Block 2" gives "X Road Block 2".
            fullAddress = orderDetailAddress + orderDetailAddressName;
            // Uses the numeric fee, not the fee string. A value of 5.0 shows the freight block,
            // and 0.0 or any negative value hides it.
            boolean hasShippingFee = orderDetailShippingFeeInt > 0.0f;
            deliveryTime = "\u914d\u9001\u65f6\u6bb5 " + orderDetailExpectedPickupTime;
            shippingFeeLabel = "\u00a5" + orderDetailShippingFee;
            // Sets one bit of each pair to record which branch the condition chose: 0x80 or 0x40
            // for presell, 0x20 or 0x10 for bonus, and 0x8 or 0x4 for shipping fee.
            if ((dirtyFlags & 3L) != 0) {
                if (notPresell) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (bonusMissing) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (hasShippingFee) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // A missing pay_detail leaves the total null, so it takes the 0.00 default below.
            if (orderDetailPayDetail != null) {
                orderDetailPayDetailTotalpriceTwo = orderDetailPayDetail.getTotalpriceTwo();
            }
            // View.GONE removes the view from layout, so no blank space is left where the presell
            // text was.
            presellVisibility = notPresell ? View.GONE : View.VISIBLE;
            consigneeAndMobile = consigneePrefix + orderDetailMobile;
            shippingFeeVisibility = hasShippingFee ? View.VISIBLE : View.GONE;
            totalPriceMissing = orderDetailPayDetailTotalpriceTwo == null;
            if ((dirtyFlags & 3L) != 0) {
                if (totalPriceMissing) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            shippingFeeVisibility = 0;
            deliveryTime = null;
            totalPriceMissing = false;
            presellVisibility = 0;
            shippingFeeLabel = null;
            consigneeAndMobile = null;
            fullAddress = null;
            orderDetailExpectedPickupTime = null;
            orderDetailBonus = null;
            bonusMissing = false;
            orderDetailPickedupAddress = null;
        }
        String bonusLabel = (dirtyFlags & 0x10L) != 0 ? "-\u00a5" + orderDetailBonus : null;
        String totalPriceLabel = (dirtyFlags & 0x100L) != 0 ? "\u00a5" + orderDetailPayDetailTotalpriceTwo : null;
        if ((dirtyFlags & 3L) != 0) {
            if (bonusMissing) {
                bonusLabel = "-\u00a50.00";
            }
            if (totalPriceMissing) {
                totalPriceLabel = "\u00a50.00";
            }
        } else {
            // When nothing is pending, both labels are set back to null. The writes below are
            // skipped in that case anyway.
            totalPriceLabel = null;
            bonusLabel = null;
        }

        // All ten views are written together in one pass. No single view is ever updated on its
        // own.
        if ((3 & dirtyFlags) != 0) {
            this.percentLayout.setVisibility(shippingFeeVisibility);
            this.presellText.setVisibility(presellVisibility);
            // The TextViewBindingAdapter setter is used for every text write in this block.
            TextViewBindingAdapter.setText(this.totalPriceText, totalPriceLabel);
            TextViewBindingAdapter.setText(this.freightText, shippingFeeLabel);
            TextViewBindingAdapter.setText(this.bonusText, bonusLabel);
            TextViewBindingAdapter.setText(this.addressText, fullAddress);
            // This shows the raw expected pickup time, with no label.
            TextViewBindingAdapter.setText(this.pickupTimeText, orderDetailExpectedPickupTime);
            TextViewBindingAdapter.setText(this.deliveryTimeText, deliveryTime);
            TextViewBindingAdapter.setText(this.mobileText, consigneeAndMobile);
            TextViewBindingAdapter.setText(this.pickedUpAddressText, orderDetailPickedupAddress);
        }
    }

    /**
     * The tag check guards against binding a view inflated from a different layout, whose slots
     * would not match the casts in the constructor.
     */
    public static OrderDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_order_detail_0".equals(view.getTag())) {
            return new OrderDetailBinding(bindingComponent, view);
        }
        // A wrong tag, or a null tag, ends in this exception. No binding is created in that case.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
