/*
 * Binds the order check screen's root view to a BuildOrderData, exposes its many views as fields
 * and drives two of them from the data: the weight tips text and the presell label's visibility.
 * The constructor captures the views and schedules a full pass. setBuildOrder stores the order,
 * sets bit 0x1 and requests a rebind. executeBindings snapshots and clears dirtyFlags under the
 * lock and, when bit 0x1 or 0x2 is set, reads getWeightTips and the goods group's has_presell and
 * writes both views in that same pass. bind checks the root's tag before any of this runs.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.BuildOrderData;

public class OrderCheckBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views mapped by id take slots 3 to 38. Slots 1 and 2, the presell label and the weight tips,
     * are located by binding tag, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_order_check, 3);
        sViewsWithIds.put(R.id.relativeLayout, 4);
        sViewsWithIds.put(R.id.tv_order_check, 5);
        sViewsWithIds.put(R.id.rl_order_check_address, 6);
        sViewsWithIds.put(R.id.ll_order_check_address, 7);
        sViewsWithIds.put(R.id.tv_order_check_add_address, 8);
        sViewsWithIds.put(R.id.tv_order_check_address, 9);
        sViewsWithIds.put(R.id.tv_order_check_my_name, 10);
        sViewsWithIds.put(R.id.rl_distribution_time, 11);
        sViewsWithIds.put(R.id.tv_order_check_shopping_time, 12);
        sViewsWithIds.put(R.id.ll_goods_detail_list, 13);
        sViewsWithIds.put(R.id.tv_goods_total_num, 14);
        sViewsWithIds.put(R.id.rv_goods, 15);
        sViewsWithIds.put(R.id.tv_order_check_amount, 16);
        sViewsWithIds.put(R.id.rl_order_check_shopping_ticket, 17);
        sViewsWithIds.put(R.id.tv_order_check_shopping_ticket, 18);
        sViewsWithIds.put(R.id.rl_order_check_shopping_fee, 19);
        sViewsWithIds.put(R.id.tv_order_check_shopping_name, 20);
        sViewsWithIds.put(R.id.iv_img, 21);
        sViewsWithIds.put(R.id.tv_order_check_shopping_fee, 22);
        sViewsWithIds.put(R.id.tv_order_check_shopping_free, 23);
        sViewsWithIds.put(R.id.ll_order_check_discount, 24);
        sViewsWithIds.put(R.id.tv_order_check_discount, 25);
        sViewsWithIds.put(R.id.ll_order_check_red_package, 26);
        sViewsWithIds.put(R.id.tv_order_check_use_red_package, 27);
        sViewsWithIds.put(R.id.tv_order_check_order_amount, 28);
        sViewsWithIds.put(R.id.ll_order_check_remark, 29);
        sViewsWithIds.put(R.id.tv_remark, 30);
        sViewsWithIds.put(R.id.ll_order_check_invoice, 31);
        sViewsWithIds.put(R.id.ll_invoice_txt, 32);
        sViewsWithIds.put(R.id.ll_order_check_stockout, 33);
        sViewsWithIds.put(R.id.tv_order_check_stockout_resault, 34);
        sViewsWithIds.put(R.id.btn_submit, 35);
        sViewsWithIds.put(R.id.layout_back, 36);
        sViewsWithIds.put(R.id.ll_online_pay_coupon, 37);
        sViewsWithIds.put(R.id.tv_online_pay_coupon_desc, 38);
    }
    // views
    public final Button btnSubmit;
    public final ImageView ivImg;
    public final RelativeLayout layoutBack;
    public final RelativeLayout rootLayout;
    public final LinearLayout llGoodsDetailList;
    public final TextView tvInvoiceTxt;
    public final LinearLayout llOnlinePayCoupon;
    /**
     * The field types follow the casts in the constructor, so llOrderCheckAddress holds a
     * RelativeLayout and rlOrderCheckAddress holds a LinearLayout, whatever their prefixes
     * suggest.
     */
    public final RelativeLayout llOrderCheckAddress;
    public final LinearLayout llOrderCheckDiscount;
    public final LinearLayout llOrderCheckInvoice;
    public final LinearLayout llOrderCheckRedPackage;
    public final LinearLayout llOrderCheckRemark;
    public final LinearLayout llOrderCheckStockout;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout rlDistributionTime;
    public final LinearLayout rlOrderCheckAddress;
    public final PercentRelativeLayout rlOrderCheckShoppingFee;
    public final RelativeLayout rlOrderCheckShoppingTicket;
    public final RecyclerView rvGoods;
    public final ScrollView svOrderCheck;
    public final TextView tvGoodsTotalNum;
    public final TextView tvOnlinePayCouponDesc;
    public final TextView tvOrderCheck;
    public final TextView tvOrderCheckAddAddress;
    public final TextView tvOrderCheckAddress;
    public final TextView tvOrderCheckAmount;
    public final TextView tvOrderCheckDiscount;
    public final TextView tvOrderCheckMyName;
    public final TextView tvOrderCheckOrderAmount;
    public final TextView tvOrderCheckShoppingFee;
    public final TextView tvOrderCheckShoppingFree;
    public final TextView tvOrderCheckShoppingName;
    public final TextView tvOrderCheckShoppingTicket;
    public final TextView tvOrderCheckShoppingTime;
    public final TextView tvOrderCheckStockoutResult;
    public final TextView tvOrderCheckUseRedPackage;
    public final TextView tvRemark;
    // variables
    private BuildOrderData mBuildOrder;
    private final TextView tvPresell;
    /**
     * This field is public even though it is declared among the variables. Its text is rewritten
     * on every pass started by bit 0x1 or 0x2.
     */
    public final TextView tvWeightTips;
    /**
     * Bit 0x1 marks a new order and 0x2 a full rebind. Starting at -1 makes hasPendingBindings
     * true before the first pass.
     */
    private long dirtyFlags = -1L;

    public OrderCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The array has 39 slots because the highest index, tv_online_pay_coupon_desc's 38, needs
        // indices 0 to 38.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);

        this.btnSubmit = (Button) bindings[35];
        this.ivImg = (ImageView) bindings[21];
        this.layoutBack = (RelativeLayout) bindings[36];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root and the two tag-located views, presell and weight tips, have their binding tags
        // reset once they are captured. Views found by id are left as they are.
        this.rootLayout.setTag(null);
        this.tvWeightTips = (TextView) bindings[2];
        this.tvWeightTips.setTag(null);
        this.llGoodsDetailList = (LinearLayout) bindings[13];
        this.tvInvoiceTxt = (TextView) bindings[32];
        this.llOnlinePayCoupon = (LinearLayout) bindings[37];
        this.llOrderCheckAddress = (RelativeLayout) bindings[7];
        this.llOrderCheckDiscount = (LinearLayout) bindings[24];
        this.llOrderCheckInvoice = (LinearLayout) bindings[31];
        this.llOrderCheckRedPackage = (LinearLayout) bindings[26];
        this.llOrderCheckRemark = (LinearLayout) bindings[29];
        this.llOrderCheckStockout = (LinearLayout) bindings[33];
        this.tvPresell = (TextView) bindings[1];
        this.tvPresell.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[4];
        this.rlDistributionTime = (RelativeLayout) bindings[11];
        this.rlOrderCheckAddress = (LinearLayout) bindings[6];
        this.rlOrderCheckShoppingFee = (PercentRelativeLayout) bindings[19];
        this.rlOrderCheckShoppingTicket = (RelativeLayout) bindings[17];
        this.rvGoods = (RecyclerView) bindings[15];
        this.svOrderCheck = (ScrollView) bindings[3];
        this.tvGoodsTotalNum = (TextView) bindings[14];
        this.tvOnlinePayCouponDesc = (TextView) bindings[38];
        this.tvOrderCheck = (TextView) bindings[5];
        this.tvOrderCheckAddAddress = (TextView) bindings[8];
        this.tvOrderCheckAddress = (TextView) bindings[9];
        this.tvOrderCheckAmount = (TextView) bindings[16];
        this.tvOrderCheckDiscount = (TextView) bindings[25];
        this.tvOrderCheckMyName = (TextView) bindings[10];
        this.tvOrderCheckOrderAmount = (TextView) bindings[28];
        this.tvOrderCheckShoppingFee = (TextView) bindings[22];
        this.tvOrderCheckShoppingFree = (TextView) bindings[23];
        this.tvOrderCheckShoppingName = (TextView) bindings[20];
        this.tvOrderCheckShoppingTicket = (TextView) bindings[18];
        this.tvOrderCheckShoppingTime = (TextView) bindings[12];
        this.tvOrderCheckStockoutResult = (TextView) bindings[34];
        this.tvOrderCheckUseRedPackage = (TextView) bindings[27];
        this.tvRemark = (TextView) bindings[30];
        // Attaches the binding to the root, then invalidateAll schedules a first pass, so the
        // presell label is hidden even before any order is set.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2, which falls inside mask 0x3, so the next pass rewrites both
     * bound views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any bit is set, including the -1 start state. It uses the same lock as
     * the setter and the pass.
     */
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
     * Variable id 5 selects setBuildOrder. Any other id returns false, and a value of the wrong
     * type for id 5 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 5:
                setBuildOrder((BuildOrderData) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the order before setting bit 0x1 under the lock, then notifies listeners and
     * schedules executeBindings.
     */
    public void setBuildOrder(BuildOrderData buildOrder) {
        this.mBuildOrder = buildOrder;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Returns false because nothing on the order is observed. Later edits to it show only after
     * another setBuildOrder or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags atomically, so a setter that runs mid-pass leaves its
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String javaLangStringBuildOrderWeightTips = null;
        int javaLangIntCartGoodsListGroupHas_presell1 = 0;
        // Copied to a local so that every read below uses the same order reference.
        BuildOrderData buildOrder = mBuildOrder;
        BuildOrderData.GoodsGroupList cartGoodsListGroup = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With no order, the tips text stays null and the group stays null, which hides the
            // presell label.
            if (buildOrder != null) {
                // Only the order itself is null-checked, and a null tips string is passed straight
                // to setText.
                javaLangStringBuildOrderWeightTips = buildOrder.getWeightTips();
                // read buildOrder.cart_goods_list_group
                cartGoodsListGroup = buildOrder.getCart_goods_list_group();
            }

            // read (buildOrder.cart_goods_list_group.has_presell) == (0), a missing group counting as 0
            boolean noPresell = (cartGoodsListGroup != null ? cartGoodsListGroup.getHas_presell() : 0) == 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (noPresell) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Only the no-presell case changes the value from 0, which is View.VISIBLE. For
            // example, has_presell 2 leaves 0 and the label shows, while has_presell 0 gives GONE.
            if (noPresell) {
                javaLangIntCartGoodsListGroupHas_presell1 = View.GONE;
            }
        }
        // Both views are written together from the same order snapshot in any pass started by bit
        // 0x1 or 0x2.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvPresell.setVisibility(javaLangIntCartGoodsListGroupHas_presell1);
            TextViewBindingAdapter.setText(this.tvWeightTips, javaLangStringBuildOrderWeightTips);
        }
    }

    /**
     * Accepts only a root tagged with this layout's marker string. Any other tag, including null,
     * throws RuntimeException before the constructor casts any view.
     */
    public static OrderCheckBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_order_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderCheckBinding(bindingComponent, view);
    }
}
