/*
 * Binds a Goods record to the single image in a row by passing its goods_img address to
 * ImageLoader. setGoods, or setVariable with id 16, stores the record, sets bit 0x1 and requests a
 * rebind; invalidateAll sets bit 0x4 instead. executeBindings snapshots and clears the bits under
 * the lock and loads the image when either of those bits is set. A listener can also be stored
 * through id 17, but storing it neither sets a bit nor requests a rebind.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldenor.shidexianapp.data.model.Goods;
import com.daldenor.shidexianapp.presentation.image.ImageLoader;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

public class AfterSaleOrderGoodsItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final ImageView goodsImage;
    private Goods goods;
    private ItemClickListener itemClickListener;
    /**
     * Bit 0x1 means new goods and 0x4 means refresh all; the two combine into mask 0x5.
     */
    private long dirtyFlags = -1;

    public AfterSaleOrderGoodsItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Two tagged slots: 0 is the root layout and 1 is the goods image.
        final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.goodsImage = (ImageView) bindings[1];
        this.goodsImage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x4 as the full-refresh bit, so the goods bit 0x1 and the refresh bit both fall
            // inside mask 0x5.
            dirtyFlags = 0x4L;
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
        // Only ids 16 and 17 are accepted; any other id returns false.
        switch (variableId) {
            // variable id of goods
            case 16: {
                setGoods((Goods) variable);
                return true;
            }
            // variable id of itemClickListener
            case 17: {
                setItemClickListener((ItemClickListener) variable);
                return true;
            }
        }
        return false;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        // Only stores the listener: no dirty bit is set and no rebind is requested.
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.daldenor.shidexianapp.data.model.Goods goods = this.goods;
        java.lang.String goodsGoodsImg = null;

        // Mask 0x5 is goods bit 0x1 or refresh bit 0x4; after construction the flags hold 0x4, so
        // the first pass loads the image.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null record leaves the image address null, and that null is still passed to
                // the loader.
                if (goods != null) {
                    // read goods.goods_img
                    goodsGoodsImg = goods.getGoods_img();
                }


        }
        if ((dirtyFlags & 0x5L) != 0) {

            ImageLoader.loadGifImage(this.goodsImage, goodsGoodsImg);
        }
    }

    /**
     * Throws a RuntimeException when the root's tag is not this layout's marker.
     */
    public static AfterSaleOrderGoodsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_after_sale_order_goods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.daldenor.shidexianapp.databinding.AfterSaleOrderGoodsItemBinding(bindingComponent, view);
    }

}
