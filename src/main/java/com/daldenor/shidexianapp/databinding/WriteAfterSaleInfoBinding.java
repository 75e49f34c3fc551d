/*
 * Fills the goods name, price and count and the dispose-way and remark texts of an after-sale form
 * from two bound objects, a Goods and an AfterSaleApplyInfo. Each setter stores its object, sets
 * one dirty bit and requests a rebind. executeBindings then recomputes only the texts whose source
 * changed, and bit 0x4 forces both. The input views, photo grid and title bar are only exposed as
 * fields for other code to use.
 */
package com.daldenor.shidexianapp.databinding;

import android.plus.MyGridView;
import android.plus.TitleBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.AfterSaleApplyInfo;
import com.daldenor.shidexianapp.data.model.Goods;

public class WriteAfterSaleInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 12 are found by id, and slots 0 to 5 hold the tagged root and the bound text
        // views, 13 slots in all.
        sViewsWithIds.put(R.id.tb_top, 6);
        sViewsWithIds.put(R.id.iv_goods, 7);
        sViewsWithIds.put(R.id.tv_cause, 8);
        sViewsWithIds.put(R.id.tv_dispose_way_tips, 9);
        sViewsWithIds.put(R.id.et_content, 10);
        sViewsWithIds.put(R.id.iv_add_photo, 11);
        sViewsWithIds.put(R.id.mgv_photo, 12);
    }
    // views
    public final EditText etContent;
    public final ImageView ivAddPhoto;
    public final ImageView ivGoods;
    public final MyGridView mgvPhoto;
    public final TitleBar tbTop;
    public final TextView tvCause;
    public final TextView tvDisposeWay;
    public final TextView tvDisposeWayTips;
    private final TextView tvGoodsName;
    private final TextView tvGoodsNumber;
    private final TextView tvGoodsPrice;
    public final TextView tvRemark;
    private final LinearLayout rootLayout;
    // variables
    private Goods mGoods;
    private AfterSaleApplyInfo mAfterSaleInfo;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WriteAfterSaleInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[10];
        this.ivAddPhoto = (ImageView) bindings[11];
        this.ivGoods = (ImageView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvGoodsName = (TextView) bindings[1];
        this.tvGoodsName.setTag(null);
        this.tvGoodsPrice = (TextView) bindings[2];
        this.tvGoodsPrice.setTag(null);
        this.tvGoodsNumber = (TextView) bindings[3];
        this.tvGoodsNumber.setTag(null);
        this.mgvPhoto = (MyGridView) bindings[12];
        this.tbTop = (TitleBar) bindings[6];
        this.tvCause = (TextView) bindings[8];
        this.tvDisposeWay = (TextView) bindings[4];
        this.tvDisposeWay.setTag(null);
        this.tvDisposeWayTips = (TextView) bindings[9];
        this.tvRemark = (TextView) bindings[5];
        this.tvRemark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            case 9:
                setGoods((Goods) variable);
                break;
            case 12:
                setAfterSaleInfo((AfterSaleApplyInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    /**
     * Bit 0x1 refreshes the goods name, price and count texts.
     */
    public void setGoods(Goods Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public Goods getGoods() {
        return mGoods;
    }
    /**
     * Bit 0x2 refreshes the dispose-way and remark texts and the remark's visibility.
     */
    public void setAfterSaleInfo(AfterSaleApplyInfo AfterSaleInfo) {
        this.mAfterSaleInfo = AfterSaleInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public AfterSaleApplyInfo getAfterSaleInfo() {
        return mAfterSaleInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        return false ; 
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the dirty bits under the lock, so a setter called during binding queues
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String goodsPrice = null;
        String goodsNumber = null;
        Goods goods = mGoods;
        String goodsName = null;
        AfterSaleApplyInfo afterSaleInfo = mAfterSaleInfo;
        String goodsNumberText = null;
        String goodsPriceText;
        // Mask 0x5 means goods or full rebind. With a null goods all three parts stay null, but
        // string concatenation still gives the price and count texts ending in "null", for example
        // "xnull", while the name is set to null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (goods != null) {
                goodsPrice = goods.getGoods_price();
                goodsNumber = goods.getGoods_number();
                goodsName = goods.getGoods_name();
            }
            // The price gets a fixed one-character prefix and the count gets "x"; for example,
            // goods_number "3" shows as "x3".
            goodsPriceText = "\uffe5" + goodsPrice;
            goodsNumberText = "x" + goodsNumber;
        }
        else {
            // Placeholders for when goods did not change; the apply block that uses them is
            // skipped.
            goodsPriceText = null;
            goodsName = null;
        }
        String defaultDisposeWay;
        String remark;
        int remarkVisibility;
        // Mask 0x6 means after-sale info or full rebind. A null object clears both texts and hides
        // the remark.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean showRemark;
            if (afterSaleInfo != null) {
                showRemark = afterSaleInfo.isShowRemark();
                defaultDisposeWay = afterSaleInfo.getDefault_dispose_way_2();
                remark = afterSaleInfo.getRemark_2();
            }
            else {
                remark = null;
                defaultDisposeWay = null;
                showRemark = false;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= showRemark ? 0x10L : 0x8L;
            }
            // showRemark true gives VISIBLE, otherwise GONE, so a hidden remark takes up no space.
            remarkVisibility = showRemark ? View.VISIBLE : View.GONE;
        }
        else {
            remarkVisibility = 0;
            remark = null;
            defaultDisposeWay = null;
        }
        // Writes only when goods changed or a full rebind is pending, so setting only a new
        // after-sale info leaves the goods texts as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsName, goodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsPrice, goodsPriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsNumber, goodsNumberText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisposeWay, defaultDisposeWay);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemark, remark);
            this.tvRemark.setVisibility(remarkVisibility);
        }
    }
    public static WriteAfterSaleInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any root not tagged as the after-sale info layout by throwing RuntimeException;
        // a null tag also fails.
        if (!"layout/activity_write_after_sale_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WriteAfterSaleInfoBinding(bindingComponent, view);
    }
}
