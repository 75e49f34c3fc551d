/*
 * Data binding for a goods row in an after-sale detail. It maps a root LinearLayout, an image,
 * three bound text views and two text views found by id, and fills the image and bound text views
 * from a Goods. setGoods stores the value, raises bit 0x1 and requests a rebind. executeBindings
 * takes and clears the flags under the lock. When bit 0x1 or 0x2 is set, it loads the image and
 * writes the name, price and quantity. The two after-sale text views are exposed for outside code
 * and are not touched here.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.Goods;
import com.daldenor.shidexianapp.presentation.image.ImageLoader;

public class ItemAfterSaleDetailGoodsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two views are found by id, in slots 5 and 6. Slots 1 to 4 are bound and slot 0 is
        // the root.
        sViewsWithIds.put(R.id.tv_after_sale_tips, 5);
        sViewsWithIds.put(R.id.tv_after_sale, 6);
    }
    // views
    private final LinearLayout rootLayout;
    private final ImageView goodsImage;
    private final TextView goodsName;
    private final TextView goodsPrice;
    private final TextView goodsNumber;
    public final TextView tvAfterSale;
    public final TextView tvAfterSaleTips;
    // variables
    private Goods goods;

    /**
     * -1, meaning all bits set, until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public ItemAfterSaleDetailGoodsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root, four bound views and the two views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.goodsImage = (ImageView) bindings[1];
        this.goodsImage.setTag(null);
        this.goodsName = (TextView) bindings[2];
        this.goodsName.setTag(null);
        this.goodsPrice = (TextView) bindings[3];
        this.goodsPrice.setTag(null);
        this.goodsNumber = (TextView) bindings[4];
        this.goodsNumber.setTag(null);
        // Unlike the bound views, these two keep whatever tag the layout gave them.
        this.tvAfterSale = (TextView) bindings[6];
        this.tvAfterSaleTips = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; setGoods adds 0x1, and either one passes the 0x3 check
            // in executeBindings().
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
        boolean variableSet = true;
        // 16 is the generated id for goods. Other ids return false.
        if (16 == variableId) {
            setGoods((Goods) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGoods(Goods Goods) {
        this.goods = Goods;
        synchronized (this) {
            // Set under the lock that executeBindings() uses, so the bit is not lost during a swap.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers that property 16 changed, then schedules executeBindings.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsCopy = 0;
        synchronized (this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0;
        }
        // variable values
        Goods goods = this.goods;
        // values
        java.lang.String goodsPriceString = null;
        java.lang.String goodsPriceGoodsGoodsPrice = null;
        java.lang.String goodsNumberGoodsGoodsNumber = null;
        java.lang.String goodsImageGoodsGoodsImg = null;
        java.lang.String goodsNameGoodsGoodsName = null;

        if ((dirtyFlagsCopy & 0x3L) != 0) {
            if (goods != null) {
                //read goods.goods_number
                goodsNumberGoodsGoodsNumber = goods.getGoods_number();
                //read goods.goods_img
                goodsImageGoodsGoodsImg = goods.getGoods_img();
                //read goods.goods_price
                goodsPriceGoodsGoodsPrice = goods.getGoods_price();
                //read goods.goods_name
                goodsNameGoodsGoodsName = goods.getGoods_name();
            }


            // read ("￥") + (goods.goods_price)
            goodsPriceString = ("￥") + (goodsPriceGoodsGoodsPrice);
        }
        // batch finished
        if ((dirtyFlagsCopy & 0x3L) != 0) {
            // The image goes through ImageLoader.loadGifImage. The name, price and quantity are
            // then written in the same pass from the same Goods snapshot.
            ImageLoader.loadGifImage(this.goodsImage, goodsImageGoodsGoodsImg);
            TextViewBindingAdapter.setText(this.goodsName, goodsNameGoodsGoodsName);
            TextViewBindingAdapter.setText(this.goodsPrice, goodsPriceString);
            TextViewBindingAdapter.setText(this.goodsNumber, goodsNumberGoodsGoodsNumber);
        }
    }
    public static ItemAfterSaleDetailGoodsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker. Any other tag throws a
        // RuntimeException.
        if ("layout/item_after_sale_detail_goods_0".equals(view.getTag())) {
            return new ItemAfterSaleDetailGoodsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
