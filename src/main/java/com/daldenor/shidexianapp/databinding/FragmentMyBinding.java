/*
 * Binds two models to a user-profile screen: UserAllData supplies the avatar, nickname and points,
 * and UserMy supplies order counts, the collection and frequently-bought counts, and a share-page
 * title. Each setter sets its own dirty bit and requests a rebind. executeBindings then snapshots
 * the bits and recomputes only the half whose model changed, so setting one model never rewrites
 * the views fed by the other. Views without binding expressions are located by id and exposed as
 * public fields for the hosting code. dirtyFlags, guarded by this object's monitor, is shared
 * between the setters and the pass.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.plus.RoundImageView;
import android.plus.SuperViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.OrderTypeInfo;
import com.daldenor.shidexianapp.data.model.SharePageInfo;
import com.daldenor.shidexianapp.data.model.UserMy;
import com.daldenor.shidexianapp.data.model.UserServiceInfo;
import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.presentation.image.ImageLoader;

public class FragmentMyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivMessage;
    public final ImageView ivWaitingComment;
    public final ImageView ivWaitingPay;
    public final ImageView ivWaitingService;
    public final LinearLayout llAddress;
    public final LinearLayout llAfterSale;
    public final LinearLayout llAllOrder;
    public final LinearLayout llBack1;
    public final LinearLayout llBalance;
    public final LinearLayout llBindPhone;
    public final LinearLayout llCardRecharge;
    public final LinearLayout llCollect;
    public final LinearLayout llFootPrint;
    public final LinearLayout llInviteFriends;
    public final LinearLayout llInvoice;
    public final LinearLayout llOftenBuy;
    public final LinearLayout llRecharge;
    public final LinearLayout llRedPackage;
    public final LinearLayout llService;
    public final LinearLayout llSetting;
    public final RelativeLayout llWaitingComment;
    public final RelativeLayout llWaitingPay;
    public final RelativeLayout llWaitingService;
    public final RoundImageView headImage;
    public final SuperViewPager svp;
    public final TextView textView2;
    public final TextView collectNumText;
    public final TextView sharePageTitleText;
    public final TextView frequentGoodsNumText;
    public final View viewLineTemp;
    /**
     * Views in slots 0 to 9 carry binding expressions and are written by executeBindings; the
     * others are only looked up.
     */
    private final ScrollView scrollRoot;
    private final TextView nickNameText;
    private final TextView pointText;
    private final TextView noPayNumText;
    private final TextView waitReceivedNumText;
    private final TextView pendingCommentNumText;
    /**
     * Returns the last value given to setUserAllData or to setVariable with id 25; null until one
     * is set.
     */
    public UserAllData getUserAllData() {
        return this.userAllData;
    }

    private UserMy userMy;
    private UserAllData userAllData;
    // Bit 0: userMy changed, bit 1: userAllData changed, bit 2: everything invalidated.
    private long dirtyFlags;

    static {
        // Slots 10 to 35 hold views without binding expressions, found by id rather than by
        // binding tag, which is why their constructor lines skip setTag(null).
        sViewsWithIds.put(R.id.iv_message, 10);
        sViewsWithIds.put(R.id.ll_balance, 11);
        sViewsWithIds.put(R.id.ll_recharge, 12);
        sViewsWithIds.put(R.id.ll_all_order, 13);
        sViewsWithIds.put(R.id.ll_waiting_pay, 14);
        sViewsWithIds.put(R.id.iv_waiting_pay, 15);
        sViewsWithIds.put(R.id.ll_waiting_service, 16);
        sViewsWithIds.put(R.id.iv_waiting_service, 17);
        sViewsWithIds.put(R.id.ll_waiting_comment, 18);
        sViewsWithIds.put(R.id.iv_waiting_comment, 19);
        sViewsWithIds.put(R.id.ll_after_sale, 20);
        sViewsWithIds.put(R.id.svp, 21);
        sViewsWithIds.put(R.id.view_line_temp, 22);
        sViewsWithIds.put(R.id.ll_bind_phone, 23);
        sViewsWithIds.put(R.id.ll_invite_friends, 24);
        sViewsWithIds.put(R.id.ll_red_package, 25);
        sViewsWithIds.put(R.id.ll_setting, 26);
        sViewsWithIds.put(R.id.textView2, 27);
        sViewsWithIds.put(R.id.ll_address, 28);
        sViewsWithIds.put(R.id.ll_service, 29);
        sViewsWithIds.put(R.id.ll_often_buy, 30);
        sViewsWithIds.put(R.id.ll_collect, 31);
        sViewsWithIds.put(R.id.ll_card_recharge, 32);
        sViewsWithIds.put(R.id.ll_foot_print, 33);
        sViewsWithIds.put(R.id.ll_invoice, 34);
        sViewsWithIds.put(R.id.ll_back1, 35);
    }

    public FragmentMyBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields; onFieldChange accordingly always returns false.
        super(bindingComponent, root, 0);
        // All bits are set until invalidateAll narrows the flags to bit 2.
        this.dirtyFlags = -1;
        // 36 slots: 0 to 9 come from binding tags and 10 to 35 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.ivMessage = (ImageView) bindings[10];
        this.ivWaitingComment = (ImageView) bindings[19];
        this.ivWaitingPay = (ImageView) bindings[15];
        this.ivWaitingService = (ImageView) bindings[17];
        this.llAddress = (LinearLayout) bindings[28];
        this.llAfterSale = (LinearLayout) bindings[20];
        this.llAllOrder = (LinearLayout) bindings[13];
        this.llBack1 = (LinearLayout) bindings[35];
        this.llBalance = (LinearLayout) bindings[11];
        this.llBindPhone = (LinearLayout) bindings[23];
        this.llCardRecharge = (LinearLayout) bindings[32];
        this.llCollect = (LinearLayout) bindings[31];
        this.llFootPrint = (LinearLayout) bindings[33];
        this.llInviteFriends = (LinearLayout) bindings[24];
        this.llInvoice = (LinearLayout) bindings[34];
        this.llOftenBuy = (LinearLayout) bindings[30];
        this.llRecharge = (LinearLayout) bindings[12];
        this.llRedPackage = (LinearLayout) bindings[25];
        this.llService = (LinearLayout) bindings[29];
        this.llSetting = (LinearLayout) bindings[26];
        this.llWaitingComment = (RelativeLayout) bindings[18];
        this.llWaitingPay = (RelativeLayout) bindings[14];
        this.llWaitingService = (RelativeLayout) bindings[16];
        this.scrollRoot = (ScrollView) bindings[0];
        // Only tag-found views have their binding tag cleared after lookup.
        this.scrollRoot.setTag(null);
        this.nickNameText = (TextView) bindings[2];
        this.nickNameText.setTag(null);
        this.pointText = (TextView) bindings[3];
        this.pointText.setTag(null);
        this.noPayNumText = (TextView) bindings[4];
        this.noPayNumText.setTag(null);
        this.waitReceivedNumText = (TextView) bindings[5];
        this.waitReceivedNumText.setTag(null);
        this.pendingCommentNumText = (TextView) bindings[6];
        this.pendingCommentNumText.setTag(null);
        this.headImage = (RoundImageView) bindings[1];
        this.headImage.setTag(null);
        this.svp = (SuperViewPager) bindings[21];
        this.textView2 = (TextView) bindings[27];
        this.collectNumText = (TextView) bindings[9];
        this.collectNumText.setTag(null);
        this.sharePageTitleText = (TextView) bindings[7];
        this.sharePageTitleText.setTag(null);
        this.frequentGoodsNumText = (TextView) bindings[8];
        this.frequentGoodsNumText.setTag(null);
        this.viewLineTemp = (View) bindings[22];
        // Stores this binding on the root view.
        setRootTag(root);
        // Schedules the first full bind; no view is filled until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 4 is bit 2, which matches both mask 5 and mask 6, so both halves of
            // executeBindings refresh.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 25 feeds userAllData and id 26 feeds userMy; other ids return false without side
            // effects.
            case 25:
                setUserAllData((UserAllData) variable);
                break;
            case 26:
                setUserMy((UserMy) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUserMy(UserMy userMy) {
        // Sets bit 0, which only mask 5 tests, so the nickname, points and avatar are not
        // rewritten by this change.
        this.userMy = userMy;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setUserAllData(UserAllData userAllData) {
        // Sets bit 1, which only mask 6 tests, so the order counts, service counts and share title
        // stay as they are.
        this.userAllData = userAllData;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i) {
        return false;
    }

    /**
     * Reads each model once after taking a snapshot of the dirty bits, then writes only the views
     * belonging to the masks that matched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int no_pay_num = 0;
        int pending_comment_num = 0;
        int waitReceived_num = 0;
        int collect_num = 0;
        int frequently_goods_num = 0;
        String shareTitle = null;
        String noPayStr = null;
        String pendingCommentStr = null;
        String waitReceivedStr = null;
        String collectStr = null;
        String frequently_goods_str = null;
        String shareTitleStr = null;
        int noPayVisibility = 0;
        int pendingCommentVisibility = 0;
        int waitReceivedVisibility = 0;
        int collectVisibility = 0;
        int frequentGoodsVisibility = 0;
        String imageUrl = null;
        String nickNameStr = null;
        String point = null;
        String pointString = null;
        OrderTypeInfo orderTypeInfo = null;
        UserServiceInfo userServiceInfo = null;
        SharePageInfo sharePageInfo = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock means a setter that runs during this pass sets a new bit and
            // schedules another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        UserMy userMy = this.userMy;
        UserAllData userAllData = this.userAllData;
        // Mask 5 matches bit 0 (userMy) or bit 2 (invalidate all).
        if ((dirtyFlags & 5) != 0) {
            // A null userMy, or any null nested info object, leaves its counts at 0 and the title
            // null.
            if (userMy != null) {
                orderTypeInfo = userMy.getOrder_type_info();
                userServiceInfo = userMy.getUser_service_info();
                sharePageInfo = userMy.getShare_page_info();
            }
            if (orderTypeInfo != null) {
                no_pay_num = orderTypeInfo.getNo_pay_num();
                pending_comment_num = orderTypeInfo.getPending_comment_num();
                waitReceived_num = orderTypeInfo.getWait_received_num();
            }
            if (userServiceInfo != null) {
                collect_num = userServiceInfo.getCollect_num();
                frequently_goods_num = userServiceInfo.getFrequently_goods_num();
            }
            if (sharePageInfo != null) {
                shareTitle = sharePageInfo.getShare_title();
            }
            // Concatenating with an empty string turns an int count into text, so 3 becomes "3".
            noPayStr = "" + no_pay_num;
            pendingCommentStr = "" + pending_comment_num;
            waitReceivedStr = "" + waitReceived_num;
            // The count is followed by a fixed suffix, so 5 becomes "5个商品"; a count of 0 still
            // produces "0个商品", although the view is then hidden.
            collectStr = collect_num + "个商品";
            frequently_goods_str = frequently_goods_num + "个商品";
            // A null title becomes the text "null" through concatenation.
            shareTitleStr = shareTitle + "";
            if ((dirtyFlags & 5) != 0) {
                if (no_pay_num > 0) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (pending_comment_num > 0) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (waitReceived_num > 0) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (collect_num > 0) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (frequently_goods_num > 0) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE: a count of 2 shows its view, while 0 or a
            // negative count hides it even though its text is still set.
            waitReceivedVisibility = waitReceived_num > 0 ? 0 : 8;
            pendingCommentVisibility = pending_comment_num > 0 ? 0 : 8;
            frequentGoodsVisibility = frequently_goods_num > 0 ? 0 : 8;
            noPayVisibility = no_pay_num > 0 ? 0 : 8;
            collectVisibility = collect_num > 0 ? 0 : 8;
        }
        // Mask 6 matches bit 1 (userAllData) or bit 2 (invalidate all).
        if ((dirtyFlags & 6) != 0) {
            if (userAllData != null) {
                imageUrl = userAllData.getHeadImage();
                nickNameStr = userAllData.getNickName();
                point = userAllData.getPoint();
            }
            // Example: a point string "120" gives "￥120", and a null model gives "￥null".
            pointString = "￥" + point;
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.nickNameText, nickNameStr);
            TextViewBindingAdapter.setText(this.pointText, pointString);
            // Passes the head-image URL, which is null when no userAllData is set, straight to
            // ImageLoader.
            ImageLoader.loadImage(this.headImage, imageUrl);
        }
        // Each count text is written together with its visibility, so a value and whether it is
        // shown change in the same pass.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.noPayNumText, noPayStr);
            this.noPayNumText.setVisibility(noPayVisibility);
            TextViewBindingAdapter.setText(this.waitReceivedNumText, waitReceivedStr);
            this.waitReceivedNumText.setVisibility(waitReceivedVisibility);
            TextViewBindingAdapter.setText(this.pendingCommentNumText, pendingCommentStr);
            this.pendingCommentNumText.setVisibility(pendingCommentVisibility);
            TextViewBindingAdapter.setText(this.collectNumText, collectStr);
            this.collectNumText.setVisibility(collectVisibility);
            // The share title has no visibility rule and is written whenever mask 5 matches.
            TextViewBindingAdapter.setText(this.sharePageTitleText, shareTitleStr);
            TextViewBindingAdapter.setText(this.frequentGoodsNumText, frequently_goods_str);
            this.frequentGoodsNumText.setVisibility(frequentGoodsVisibility);
        }
    }

    public static FragmentMyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any root whose tag is not this layout's, including an
        // untagged root.
        if ("layout/fragment_my_0".equals(view.getTag())) {
            return new FragmentMyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
