/*
 * Binds one goods card: a product image, name, true price and category name from a GoodsData, plus
 * two click targets. setGoods raises bit 0x1, setItemClickListener bit 0x4 and invalidateAll bit
 * 0x8; executeBindings snapshots and clears them and refreshes the content on mask 0x9 and the
 * root click on mask 0xc. The category click listener takes a different path: setClickListener
 * applies it to catLayout at once, with no dirty bit and no rebind. bind() checks the root tag
 * first.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.plus.SquaredImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.presentation.image.ImageLoader;
import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

public class ItemGuessGoodsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views are located by resource id and sit in slots 5 to 7; unlike the tagged views,
     * their tags are not cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_content, 5);
        sViewsWithIds.put(R.id.ll_classify_home_preferred_goods_cat, 6);
        sViewsWithIds.put(R.id.imageView, 7);
    }
    // views
    public final ImageView imageView;
    public final SquaredImageView goodsImage;
    public final LinearLayout catLayout;
    public final LinearLayout contentLayout;
    private final RelativeLayout rootLayout;
    public final TextView catName;
    public final TextView goodsName;
    public final TextView truePrice;
    // variables
    private GoodsData goods;
    /**
     * executeBindings never reads this field; the setter applies the listener to catLayout
     * directly.
     */
    private android.view.View.OnClickListener clickListener;
    private ItemClickListener itemClickListener;
    /**
     * Created lazily on the first pass with a non-null item listener, then reused.
     */
    private com.daldenor.shidexianapp.databinding.ItemGuessGoodsBinding.GoodsClickListener goodsClickListener;

    /**
     * Starts with all bits set; invalidateAll in the constructor replaces this with 0x8.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 holds the root and slots 1 to 4 the tagged image and texts; slots 5 to 7 hold the
     * id-mapped views.
     */
    public ItemGuessGoodsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[7];
        this.goodsImage = (SquaredImageView) bindings[1];
        this.goodsImage.setTag(null);
        this.catLayout = (LinearLayout) bindings[6];
        this.contentLayout = (LinearLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.catName = (TextView) bindings[4];
        this.catName.setTag(null);
        this.goodsName = (TextView) bindings[2];
        this.goodsName.setTag(null);
        this.truePrice = (TextView) bindings[3];
        this.truePrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 lies in both masks, 0x9 and 0xc, so every value and the root click are rebound; the
     * catLayout listener is not.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 16, 6 and 17 select goods, category listener and item listener; a wrong value type
     * throws ClassCastException, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 16 :
                setGoods((GoodsData) variable);
                break;
            case 6 :
                setClickListener((android.view.View.OnClickListener) variable);
                break;
            case 17 :
                setItemClickListener((com.daldenor.shidexianapp.utils.callback.ItemClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Example: with flags at 0 this leaves 0x1; 0x1 & 0x9 = 1 refreshes the four views, while 0x1
     * & 0xc = 0 leaves the root click alone. A null goods gives a null image path and null texts.
     */
    public void setGoods(GoodsData goods) {
        this.goods = goods;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * No flag is set and no rebind requested, so the listener takes effect immediately and a later
     * invalidateAll neither reapplies nor clears it; passing null removes it.
     */
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.catLayout.setOnClickListener(clickListener);
    }

    /**
     * Bit 0x4 matches mask 0xc only, so just the root click listener is rebuilt.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Reports no change for any field id; only the setters and invalidateAll set dirty bits.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so bits set during the pass carry over to
        // the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daldenor.shidexianapp.model.GoodsData goods = this.goods;
        com.daldenor.shidexianapp.utils.callback.ItemClickListener itemClickListener = this.itemClickListener;
        java.lang.String goodsTruePrice = null;
        com.daldenor.shidexianapp.databinding.ItemGuessGoodsBinding.GoodsClickListener clickListenerWithEMPTY = null;
        java.lang.String goodsGoodsImg = null;
        java.lang.String goodsCatName = null;
        java.lang.String goodsGoodsName = null;


        if ((dirtyFlags & 0x9L) != 0) {



                if (goods != null) {
                    // read Goods.goods_img
                    goodsGoodsImg = goods.getGoods_img();
                    // read Goods.goods_name
                    goodsGoodsName = goods.getGoods_name();
                    // read Goods.cat_name
                    goodsCatName = goods.getCat_name();
                    // read Goods.TruePrice
                    goodsTruePrice = goods.getTruePrice();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // A null item listener keeps the wrapper null, and the root gets a null click
                // listener below.
                if (itemClickListener != null) {
                    // read itemClickListener == null ? (GoodsClickListener) null : (((itemClickListener != null) ? ((goodsClickListener == null) ? (goodsClickListener = new GoodsClickListener()) : goodsClickListener).setListener(itemClickListener) : null))
                    clickListenerWithEMPTY = (((itemClickListener != null) ? ((goodsClickListener == null) ? (goodsClickListener = new GoodsClickListener()) : goodsClickListener).setListener(itemClickListener) : null));
                }
        }
        // Uses the same mask as the reads, so views are written only with freshly read values.
        if ((dirtyFlags & 0x9L) != 0) {

            ImageLoader.loadGifImage(this.goodsImage, goodsGoodsImg);
            TextViewBindingAdapter.setText(this.catName, goodsCatName);
            TextViewBindingAdapter.setText(this.goodsName, goodsGoodsName);
            TextViewBindingAdapter.setText(this.truePrice, goodsTruePrice);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.rootLayout.setOnClickListener(clickListenerWithEMPTY);
        }
    }
    /**
     * Turns a click on the root into ItemClickListener.onItemClick with the clicked view.
     */
    public static class GoodsClickListener implements android.view.View.OnClickListener {
        private ItemClickListener listener;

        /**
         * Returns null for a null listener and this otherwise, so the result can be handed to
         * setOnClickListener as is.
         */
        public GoodsClickListener setListener(ItemClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }
        /**
         * No null check; it is attached only after a non-null listener was set.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onItemClick(arg0);
        }
    }
    /**
     * Any other or missing tag fails the check and raises RuntimeException naming the tag found.
     */
    public static ItemGuessGoodsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_guess_goods_binding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGuessGoodsBinding(bindingComponent, view);
    }
}
