/*
 * Holds the views of the pay screen and keeps some of them in step with four bound values: a
 * coupon-pay flag, a pay type number, an agreed flag and a listener. Each setter stores its value,
 * sets one dirty bit and asks for a rebind. executeBindings later reads and clears those bits and
 * updates only the views whose inputs changed. The coupon-pay flag switches the visibility of
 * coupon rows, dividers and labels, the pay type picks which of three check images is on, and the
 * agreed flag shows two balance labels. Clicks on three rows go through numbered callbacks and
 * reach the listener as pay type 0, 1 or 2.
 */
package com.daldenor.shidexianapp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.presentation.ui.activity.PayActivity;

public class PayActivityBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding-array slots 14 to 27, for views that only need a field reference.
     * Slots 0 to 13 are found by their layout tags instead, so both ranges must stay below the 28
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 14);
        sViewsWithIds.put(R.id.layout_back, 15);
        sViewsWithIds.put(R.id.tv_order_money, 16);
        sViewsWithIds.put(R.id.tv_order_time, 17);
        sViewsWithIds.put(R.id.ll_pay_type, 18);
        sViewsWithIds.put(R.id.ll_pay_coupon_wechat, 19);
        sViewsWithIds.put(R.id.tv_pay_coupon_wechat, 20);
        sViewsWithIds.put(R.id.ll_pay_coupon_alibaba, 21);
        sViewsWithIds.put(R.id.tv_pay_coupon_alibaba, 22);
        sViewsWithIds.put(R.id.tv_pay_balance, 23);
        sViewsWithIds.put(R.id.ll_pay_agreement, 24);
        sViewsWithIds.put(R.id.cb_pay_agreement, 25);
        sViewsWithIds.put(R.id.tv_pay_agreement, 26);
        sViewsWithIds.put(R.id.txt_submit, 27);
    }
    // views
    public final CheckBox cbPayAgreement;
    public final RelativeLayout layoutBack;
    public final LinearLayout llPayAgreement;
    public final LinearLayout llPayCouponAlibaba;
    public final LinearLayout llPayCouponWechat;
    public final LinearLayout llPayType;
    /**
     * Views taken from slots 0 to 13 are written by executeBindings; those from slots 14 to 27 are
     * only exposed as fields.
     */
    private final RelativeLayout rootLayout;
    private final LinearLayout llCouponRowA;
    private final ImageView ivCheckA;
    private final View viewDividerA;
    private final ImageView ivCheckB;
    private final View viewDividerB;
    private final LinearLayout llCouponRowB;
    private final ImageView ivCheckC;
    private final View viewDividerC;
    private final LinearLayout llCouponRowC;
    public final RelativeLayout relativeLayout;
    public final TextView tvCouponLabelA;
    public final TextView tvOrderMoney;
    public final TextView tvBalanceLabelA;
    public final TextView tvBalanceLabelB;
    public final TextView tvOrderTime;
    public final TextView tvPayAgreement;
    public final TextView tvPayBalance;
    public final TextView tvPayCouponAlibaba;
    public final TextView tvPayCouponWechat;
    public final TextView tvCouponLabelB;
    public final Button btnSubmit;
    // variables
    private com.daldenor.shidexianapp.presentation.ui.activity.PayActivity.PayTypeListener mPayTypeListener;
    private boolean mAgreed;
    private boolean mCouponPay;
    /**
     * Only 0, 1 and 2 turn on a check image; any other value leaves all three off.
     */
    private int mPayType;
    // listeners
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PayActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 28-slot array from the view tree using layout tags and sViewsWithIds. Each cast
        // below must match the view type in the layout, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.cbPayAgreement = (CheckBox) bindings[25];
        this.layoutBack = (RelativeLayout) bindings[15];
        this.llPayAgreement = (LinearLayout) bindings[24];
        this.llPayCouponAlibaba = (LinearLayout) bindings[21];
        this.llPayCouponWechat = (LinearLayout) bindings[19];
        this.llPayType = (LinearLayout) bindings[18];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tag was only needed to find this view, so it is cleared to null.
        this.rootLayout.setTag(null);
        this.llCouponRowA = (LinearLayout) bindings[1];
        this.llCouponRowA.setTag(null);
        this.ivCheckA = (ImageView) bindings[10];
        this.ivCheckA.setTag(null);
        this.viewDividerA = (View) bindings[12];
        this.viewDividerA.setTag(null);
        this.ivCheckB = (ImageView) bindings[3];
        this.ivCheckB.setTag(null);
        this.viewDividerB = (View) bindings[4];
        this.viewDividerB.setTag(null);
        this.llCouponRowB = (LinearLayout) bindings[5];
        this.llCouponRowB.setTag(null);
        this.ivCheckC = (ImageView) bindings[7];
        this.ivCheckC.setTag(null);
        this.viewDividerC = (View) bindings[8];
        this.viewDividerC.setTag(null);
        this.llCouponRowC = (LinearLayout) bindings[9];
        this.llCouponRowC.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[14];
        this.tvCouponLabelA = (TextView) bindings[11];
        this.tvCouponLabelA.setTag(null);
        this.tvOrderMoney = (TextView) bindings[16];
        this.tvBalanceLabelA = (TextView) bindings[2];
        this.tvBalanceLabelA.setTag(null);
        this.tvBalanceLabelB = (TextView) bindings[6];
        this.tvBalanceLabelB.setTag(null);
        this.tvOrderTime = (TextView) bindings[17];
        this.tvPayAgreement = (TextView) bindings[26];
        this.tvPayBalance = (TextView) bindings[23];
        this.tvPayCouponAlibaba = (TextView) bindings[22];
        this.tvPayCouponWechat = (TextView) bindings[20];
        this.tvCouponLabelB = (TextView) bindings[13];
        this.tvCouponLabelB.setTag(null);
        this.btnSubmit = (Button) bindings[27];
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Schedules the first full bind, so the views show the defaults before any setter runs.
        // With false, false and 0, the coupon views are hidden, ivCheckA is visible and ivCheckB
        // is on.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x10 marks a full rebind, which also attaches the click listeners
        synchronized(this) {
                // Replaces the bits rather than ORing them in. 0x10 is part of every mask
                // executeBindings tests, so a full rebind refreshes every bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
                break;
            case 21:
                setPayTypeListener((com.daldenor.shidexianapp.presentation.ui.activity.PayActivity.PayTypeListener) variable);
                break;
            case 13:
                setAgreed((Boolean) variable);
                break;
            case 14:
                setCouponPay((Boolean) variable);
                break;
            case 23:
                setPayType((Integer) variable);
                break;
        }
        return variableSet;
    }
    /**
     * Sets bit 0x4, which no apply block in executeBindings tests; the new listener takes effect
     * on the next click through mPayTypeListener.
     */
    public void setPayTypeListener(com.daldenor.shidexianapp.presentation.ui.activity.PayActivity.PayTypeListener PayTypeListener) {
        this.mPayTypeListener = PayTypeListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Bit 0x8 refreshes only the two balance labels.
     */
    public void setAgreed(boolean Agreed) {
        this.mAgreed = Agreed;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x1 refreshes the visibility of the coupon rows, dividers and labels and of ivCheckA.
     */
    public void setCouponPay(boolean CouponPay) {
        this.mCouponPay = CouponPay;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public boolean getCouponPay() {
        return mCouponPay;
    }
    /**
     * Bit 0x2 refreshes the three check images.
     */
    public void setPayType(int PayType) {
        this.mPayType = PayType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        return false ; 
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the dirty bits under the lock. A setter that runs during binding
        // then sets fresh bits for the next pass and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean couponPay = mCouponPay;
        int payType = mPayType;
        boolean agreed = mAgreed;
        int couponPayVisibility;
        int couponPayInverseVisibility;
        // Mask 0x11 means coupon pay or full rebind. True makes the coupon views VISIBLE and
        // ivCheckA GONE; false does the reverse.
        if ((dirtyFlags & 0x11L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                if (couponPay) {
                    dirtyFlags |= 0x400L | 0x1000L;
                }
                else {
                    dirtyFlags |= 0x200L | 0x800L;
                }
            }
            couponPayVisibility = couponPay ? View.VISIBLE : View.GONE;
            couponPayInverseVisibility = couponPay ? View.GONE : View.VISIBLE;
        }
        else {
            // Placeholders only; the apply block that would use them is skipped in this case.
            couponPayVisibility = 0;
            couponPayInverseVisibility = 0;
        }
        Drawable drawableIvCheckA;
        Drawable drawableIvCheckC;
        Drawable drawableIvCheckB;
        // Mask 0x12 means pay type or full rebind. Value 2 turns on ivCheckA, 0 turns on ivCheckB
        // and 1 turns on ivCheckC. For example, payType 1 gives C on with A and B off, and payType
        // 5 gives all three off.
        if ((dirtyFlags & 0x12L) != 0) {
            boolean payTypeIsTwo = payType == 2;
            boolean payTypeIsZero = payType == 0;
            boolean payTypeIsOne = payType == 1;
            if ((dirtyFlags & 0x12L) != 0) {
                dirtyFlags |= payTypeIsTwo ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x12L) != 0) {
                dirtyFlags |= payTypeIsZero ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x12L) != 0) {
                dirtyFlags |= payTypeIsOne ? 0x100L : 0x80L;
            }
            drawableIvCheckA = payTypeIsTwo
                ? getDrawableFromResource(ivCheckA, R.drawable.icon_checkbox_on)
                : getDrawableFromResource(ivCheckA, R.drawable.icon_checkbox_off);
            drawableIvCheckB = payTypeIsZero
                ? getDrawableFromResource(ivCheckB, R.drawable.icon_checkbox_on)
                : getDrawableFromResource(ivCheckB, R.drawable.icon_checkbox_off);
            drawableIvCheckC = payTypeIsOne
                ? getDrawableFromResource(ivCheckC, R.drawable.icon_checkbox_on)
                : getDrawableFromResource(ivCheckC, R.drawable.icon_checkbox_off);
        }
        else {
            drawableIvCheckC = null;
            drawableIvCheckA = null;
            drawableIvCheckB = null;
        }
        int agreedVisibility;
        // Mask 0x18 means agreed or full rebind; true gives VISIBLE and false gives GONE.
        if ((dirtyFlags & 0x18L) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= agreed ? 0x4000L : 0x2000L;
            }
            agreedVisibility = agreed ? View.VISIBLE : View.GONE;
        }
        else {
            agreedVisibility = 0;
        }
        // Listeners are attached only on a full rebind, because each callback reads the listener
        // field itself when clicked.
        if ((dirtyFlags & 0x10L) != 0) {
            this.llCouponRowA.setOnClickListener(mCallback1);
            this.llCouponRowB.setOnClickListener(mCallback3);
            this.llCouponRowC.setOnClickListener(mCallback2);
        }
        // llCouponRowC, ivCheckB and ivCheckC keep their layout visibility; only the views set
        // here follow the coupon-pay flag.
        if ((dirtyFlags & 0x11L) != 0) {
            this.llCouponRowA.setVisibility(couponPayVisibility);
            this.ivCheckA.setVisibility(couponPayInverseVisibility);
            this.viewDividerA.setVisibility(couponPayVisibility);
            this.viewDividerB.setVisibility(couponPayVisibility);
            this.llCouponRowB.setVisibility(couponPayVisibility);
            this.viewDividerC.setVisibility(couponPayVisibility);
            this.tvCouponLabelA.setVisibility(couponPayVisibility);
            this.tvCouponLabelB.setVisibility(couponPayVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCheckA, drawableIvCheckA);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCheckB, drawableIvCheckB);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCheckC, drawableIvCheckC);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.tvBalanceLabelA.setVisibility(agreedVisibility);
            this.tvBalanceLabelB.setVisibility(agreedVisibility);
        }
    }
    // click callbacks, dispatched by callback id
    @Override
    public final void _internalCallbackOnClick(int __internalCallbackId, android.view.View view) {
        // Forwards a pay type according to callback id: id 1 (row A) sends 0, id 2 (row B) sends 1
        // and id 3 (row C) sends 2.
        switch(__internalCallbackId) {
            case 1: {
                // payTypeListener != null
                boolean PayTypeListenerJavaLangObjectNull = false;
                // payTypeListener
                com.daldenor.shidexianapp.presentation.ui.activity.PayActivity.PayTypeListener PayTypeListener = mPayTypeListener;

                // The field is copied to a local before the check, so a setter running at the same
                // time cannot null it between the check and the call.
                PayTypeListenerJavaLangObjectNull = (PayTypeListener) != (null);
                if (PayTypeListenerJavaLangObjectNull) {


                    PayTypeListener.onPayTypeSelected(0);
                }
                break;
            }
            case 2: {
                // payTypeListener != null
                boolean PayTypeListenerJavaLangObjectNull = false;
                // payTypeListener
                com.daldenor.shidexianapp.presentation.ui.activity.PayActivity.PayTypeListener PayTypeListener = mPayTypeListener;

                PayTypeListenerJavaLangObjectNull = (PayTypeListener) != (null);
                if (PayTypeListenerJavaLangObjectNull) {


                    PayTypeListener.onPayTypeSelected(1);
                }
                break;
            }
            case 3: {
                // payTypeListener != null
                boolean PayTypeListenerJavaLangObjectNull = false;
                // payTypeListener
                com.daldenor.shidexianapp.presentation.ui.activity.PayActivity.PayTypeListener PayTypeListener = mPayTypeListener;

                PayTypeListenerJavaLangObjectNull = (PayTypeListener) != (null);
                if (PayTypeListenerJavaLangObjectNull) {


                    PayTypeListener.onPayTypeSelected(2);
                }
                break;
            }
        }
    }
    /**
     * Accepts only a root whose tag marks it as the pay layout. Any other tag, null included,
     * throws RuntimeException before any view lookup.
     */
    public static PayActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayActivityBinding(bindingComponent, view);
    }
}
