/*
 * Binds one after-sale goods record to a row of nine views: order number, date, image, name,
 * price, quantity, status text and an action label. setAfterSaleGoods, or setVariable with id 9,
 * stores the record, sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2
 * for a full refresh. On the next pass executeBindings takes and clears the bits under the
 * instance lock, reads the record's fields once, builds the display strings and the status colour,
 * and writes them into the views. The record's status picks the action label (status 1) and the
 * status colour (status 2).
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.AfterSaleGoods;
import com.daldenor.shidexianapp.presentation.image.ImageLoader;

public class AfterSaleGoodsItemBinding extends ViewDataBinding {

    /**
     * No included layouts and no views looked up by id, so mapBindings finds every view through
     * its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    /**
     * Public, so code holding the binding can reach the action label directly; the other views
     * stay private.
     */
    public final TextView actionButton;
    private final TextView orderNumberText;
    private final TextView dateText;
    private final ImageView goodsImage;
    private final TextView goodsNameText;
    private final TextView priceText;
    private final TextView numberText;
    private final TextView statusText;
    private AfterSaleGoods afterSaleGoods;
    /**
     * Bit 0x1 means the record changed and 0x2 means refresh everything; the starting value -1 is
     * replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public AfterSaleGoodsItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Returns nine slots indexed by the views' binding tags, and the casts below depend on
        // that order: 0 root, 1 order number, 2 date, 3 image, 4 name, 5 price, 6 quantity, 7
        // status, 8 action label.
        final Object[] bindings = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each lookup tag is cleared once its view has been captured.
        this.rootLayout.setTag(null);
        this.orderNumberText = (TextView) bindings[1];
        this.orderNumberText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.goodsImage = (ImageView) bindings[3];
        this.goodsImage.setTag(null);
        this.goodsNameText = (TextView) bindings[4];
        this.goodsNameText.setTag(null);
        this.priceText = (TextView) bindings[5];
        this.priceText.setTag(null);
        this.numberText = (TextView) bindings[6];
        this.numberText.setTag(null);
        this.statusText = (TextView) bindings[7];
        this.statusText.setTag(null);
        this.actionButton = (TextView) bindings[8];
        this.actionButton.setTag(null);
        setRootTag(view);
        // Called last so the first pass writes every view even before a record is set; with no
        // record the texts become null or the prefix plus "null".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 already falls inside mask 0x3 and makes any
            // pending 0x1 redundant.
            dirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 9 is accepted; returning false tells the caller that this layout has no such
        // variable.
        switch (variableId) {
            // variable id of afterSaleGoods
            case 9: {
                setAfterSaleGoods((AfterSaleGoods) variable);
                return true;
            }
        }
        return false;
    }

    public void setAfterSaleGoods(AfterSaleGoods afterSaleGoods) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.afterSaleGoods = afterSaleGoods;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public AfterSaleGoods getAfterSaleGoods() {
        return afterSaleGoods;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot the bits and clear them under the lock, so a setter called while views are
        // being written sets fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String afterSaleGoodsGoodsPrice = null;
        java.lang.String priceFromat = null;
        java.lang.String numberFromat = null;
        java.lang.String orderNumberFormat = null;
        java.lang.String afterSaleGoodsStatusStr = null;
        // Local copy, so a setter running during this pass cannot change the record halfway
        // through.
        com.daldenor.shidexianapp.data.model.AfterSaleGoods afterSaleGoods = this.afterSaleGoods;
        int aftersalegoodsStatusTypeBtnColor = 0;
        java.lang.String afterSaleGoodsAdd_date = null;
        java.lang.String afterSaleGoodsGoodsImg = null;
        int afterSaleGoodsStatus = 0;
        java.lang.String afterSaleGoodsStatusBtnStr = null;
        java.lang.String afterSaleGoodsGoodsNumber = null;
        java.lang.String afterSaleGoodsGoodsName = null;
        java.lang.String afterSaleGoodsOrderSn = null;

        // Mask 0x3 matches either a new record or a full refresh; right after construction the
        // flags are 0x2, and 0x2 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



            // With a null record every string stays null and the status stays 0.
            if (afterSaleGoods != null) {
                // read afterSaleGoods.goods_price
                afterSaleGoodsGoodsPrice = afterSaleGoods.getGoods_price();
                // read afterSaleGoods.goods_number
                afterSaleGoodsGoodsNumber = afterSaleGoods.getGoods_number();
                // read afterSaleGoods.add_date
                afterSaleGoodsAdd_date = afterSaleGoods.getAdd_date();
                // read afterSaleGoods.statusStr
                afterSaleGoodsStatusStr = afterSaleGoods.getStatusStr();
                // read afterSaleGoods.goods_img
                afterSaleGoodsGoodsImg = afterSaleGoods.getGoods_img();
                // read afterSaleGoods.status
                afterSaleGoodsStatus = afterSaleGoods.getStatus();
                // read afterSaleGoods.goods_name
                afterSaleGoodsGoodsName = afterSaleGoods.getGoods_name();
                // read afterSaleGoods.order_sn
                afterSaleGoodsOrderSn = afterSaleGoods.getOrder_sn();
            }
            // read ("￥") + (afterSaleGoods.goodsPrice)
            priceFromat = "￥" + afterSaleGoodsGoodsPrice;
            // read ("x") + (afterSaleGoods.goodsNumber)
            numberFromat = "x" + afterSaleGoodsGoodsNumber;

            // String concatenation turns a null order_sn into the text "null" after the prefix;
            // the price and quantity lines above behave the same way.
            orderNumberFormat = "申请单号：" + afterSaleGoodsOrderSn;

            // Status 1 selects the first action label and status 2 the green colour; any other
            // value, including 0 from a null record, takes the second label and red.
            boolean statusTypeCancel = afterSaleGoodsStatus == 1;
            boolean statusTypeReject = afterSaleGoodsStatus == 2;

            // Records the chosen branch in bits above 0x3: 0x20 when status is 1, otherwise 0x10.
            if((dirtyFlags & 0x3L) != 0) {
                if(statusTypeCancel) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Same for the status-2 test: 0x8 when it holds, otherwise 0x4.
            if((dirtyFlags & 0x3L) != 0) {
                if(statusTypeReject) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read afterSaleGoods.status == 2 ? @color/app_base_green : @color/app_base_red
            aftersalegoodsStatusTypeBtnColor = statusTypeReject ? getColorFromResource(statusText, R.color.app_base_green) : getColorFromResource(statusText, R.color.app_base_red);

            // read afterSaleGoods.status == 1 ? "取消申请" : "查看详情"
            afterSaleGoodsStatusBtnStr = statusTypeCancel ? "取消申请" : "查看详情";


        }
        // Uses the same mask as the block above, so views are written only in a pass where their
        // values were derived.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.orderNumberText, orderNumberFormat);
            TextViewBindingAdapter.setText(this.dateText, afterSaleGoodsAdd_date);
            // The image address, possibly null, is passed to ImageLoader to load into the goods
            // image view.
            ImageLoader.loadGifImage(this.goodsImage, afterSaleGoodsGoodsImg);
            TextViewBindingAdapter.setText(this.goodsNameText, afterSaleGoodsGoodsName);
            TextViewBindingAdapter.setText(this.priceText, priceFromat);
            TextViewBindingAdapter.setText(this.numberText, numberFromat);
            TextViewBindingAdapter.setText(this.statusText, afterSaleGoodsStatusStr);
            // The colour was resolved from resources through the status view, and is applied after
            // that view's text is set.
            this.statusText.setTextColor(aftersalegoodsStatusTypeBtnColor);
            TextViewBindingAdapter.setText(this.actionButton, afterSaleGoodsStatusBtnStr);
        }
    }

    /**
     * Rejects any root whose tag is not this layout's marker and throws a RuntimeException naming
     * the tag it found, for example a view inflated from another layout.
     */
    public static AfterSaleGoodsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_after_sale_goods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.daldenor.shidexianapp.databinding.AfterSaleGoodsItemBinding(bindingComponent, view);
    }

}
