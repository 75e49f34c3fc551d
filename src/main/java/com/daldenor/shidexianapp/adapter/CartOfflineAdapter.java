/*
 * Shows the offline cart as a list of goods rows followed by one footer row. Each goods row gets
 * its name, image, price, quantity, stock state, gift, clear-stock mark and activity labels. Taps
 * go through small listener classes back into this adapter, which turns them into ActionListener
 * callbacks with a type code: "1" plus, "2" minus, "4" delete, "5" clear stock. Minus at a
 * quantity of one and clear stock first show a confirmation dialog. The adapter never changes the
 * list or quantities itself, so the listener's owner must update the data and refresh.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.ImagesActivity;
import com.daldenor.shidexianapp.model.CartOfflineData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.List;

public class CartOfflineAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list; positions 0 to size-1 are goods rows, and the footer comes right after them.
     */
    private List<CartOfflineData.GoodsListBean> goods;
    /**
     * Exactly one footer row is appended after the goods.
     */
    private int footerCount = 1;
    /**
     * May be null; the click handlers check it before reporting, but notifyMinus and
     * notifyClearStock do not.
     */
    public ActionListener listener;

    public CartOfflineAdapter(Context context, List<CartOfflineData.GoodsListBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    //get 和 set 数据
    public List<CartOfflineData.GoodsListBean> getGoods() {
        return goods;
    }

    public void setGoods(List<CartOfflineData.GoodsListBean> goods) {
        // Replaces only the list reference; the caller must notify the adapter for the rows to
        // redraw.
        this.goods = goods;
    }

    // 监听
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 inflates a goods row and any other type inflates the footer layout; the holder
        // looks up goods views only for type 0.
        if (viewType == 0) {
            return new CartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cart_offline, parent, false), viewType, listener);
        } else {
            return new CartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_foot_view, parent, false), viewType, listener);
        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // 普通Item
        if (getItemViewType(position) == 0) {

            // Only goods rows are filled here; the footer needs no binding.
            final CartOfflineData.GoodsListBean bean = goods.get(position);
            ((CartViewHolder) holder).nameText.setText(bean.getGoods_name());
            // The image URL joins imageHost, "/", the goods image path, resizeSuffix and "300" in
            // that order.
            ImageLoader.displayWithTransform(context,
                    ShopHelper.imageHost + "/" + bean.getGoods_img() + ShopHelper.resizeSuffix + "300",
                    ((CartViewHolder) holder).goodsImage,
                    2);

            // The promotion icon shows only when the promote price is non-empty and parses to a
            // nonzero value.
            if(!TextUtils.isEmpty(bean.getPromote_price()) && AppUtils.parseFloat(bean.getPromote_price(), 0) != 0){
                ((CartViewHolder) holder).promoIcon.setVisibility(View.VISIBLE);
            }else{
                ((CartViewHolder) holder).promoIcon.setVisibility(View.GONE);
            }

            ((CartViewHolder) holder).goodsImage.setOnClickListener(CartImageClickListener.create(this, bean));

            //判断这个商品是否刚好是促销期
            //1.如果没有促销价字段,或者促销价格为0,则判断原价为现价
            //2.如果有促销价,则用促销价当成商品现价
            if(AppUtils.parseFloat(bean.getPromote_price(), (float) 0) > 0){
                ((CartViewHolder) holder).priceText.setText("¥" + bean.getPromote_price());
            }else{
                ((CartViewHolder) holder).priceText.setText("¥" + bean.getGoods_price());
            }
            ((CartViewHolder) holder).countText.setText(String.valueOf(bean.getGoods_number()));

            // A stock_out of 1 hides the quantity controls and price and shows the stock texts;
            // any other value restores them, which reused holders need.
            int stockOut = bean.getStock_out();
            if (stockOut == 1) {
                // 下架
                ((CartViewHolder) holder).plusMinusLayout.setVisibility(View.GONE);
                ((CartViewHolder) holder).shockText.setVisibility(View.VISIBLE);
                ((CartViewHolder) holder).stockDescText.setVisibility(View.VISIBLE);
                ((CartViewHolder) holder).stockDescText.setText(bean.getStock_desc());
                ((CartViewHolder) holder).priceText.setVisibility(View.GONE);

                // Writes into the bean itself, so the gift check below and every later bind of
                // this item see no gift.
                bean.setIs_gift(0);           // 下架商品不显示赠品
            } else {
                ((CartViewHolder) holder).plusMinusLayout.setVisibility(View.VISIBLE);
                ((CartViewHolder) holder).shockText.setVisibility(View.GONE);
                ((CartViewHolder) holder).stockDescText.setVisibility(View.GONE);
                ((CartViewHolder) holder).priceText.setVisibility(View.VISIBLE);
            }

            // 赠品
            if (bean.getIs_gift() == 1) {
                ((CartViewHolder) holder).giftLayout.setVisibility(View.VISIBLE);
                ((CartViewHolder) holder).giftNameText.setText(bean.getGift().getName());
                ((CartViewHolder) holder).giftNumText.setText("x" + bean.getGift().getTotal());
            }
            else {
                ((CartViewHolder) holder).giftLayout.setVisibility(View.GONE);
            }

            // 清库存
            if (bean.getStock_last() == 1) {
                ((CartViewHolder) holder).clearStockText.setVisibility(View.VISIBLE);
                ((CartViewHolder) holder).greyBackground.setVisibility(View.VISIBLE);
            }
            else {
                ((CartViewHolder) holder).clearStockText.setVisibility(View.GONE);
                ((CartViewHolder) holder).greyBackground.setVisibility(View.GONE);
            }

            //判断是否有日鲜达
            if(!TextUtils.isEmpty(bean.getHorn_label_list_img())){
                ((CartViewHolder) holder).riXianIcon.setVisibility(View.VISIBLE);
                // A non-empty corner-label image URL shows the icon, with the no-photo drawable as
                // a placeholder.
                ImageLoader.displayWithPlaceholder(context,bean.getHorn_label_list_img(),((CartViewHolder) holder).riXianIcon,R.drawable.icon_no_photo);
            }else{
                ((CartViewHolder) holder).riXianIcon.setVisibility(View.GONE);
            }

            //判断是否有促销活动
            // 活动标签先清空, 后动态添加
            if(((CartViewHolder) holder).activityLabelLayout.getChildCount() > 0){
                ((CartViewHolder) holder).activityLabelLayout.removeAllViews();
            }
            // Labels are rebuilt on each bind after the removeAllViews above, so a recycled row
            // never keeps another item's labels; each label inflates a fresh view.
            for (int i=0;i<bean.getActivity_label().size();i++) {
                View v1 = View.inflate(context,R.layout.item_activity_label,null);
                TextView textView = (TextView) v1.findViewById(R.id.tv_activity_lable);
                ImageView ivLabelte = (ImageView) v1.findViewById(R.id.iv_activity_te);
                // A label whose text contains "不" also shows the extra icon in its own freshly
                // inflated view.
                if(bean.getActivity_label().get(i).toString().contains("不")){
                    ivLabelte.setVisibility(View.VISIBLE);
                }
                textView.setText(bean.getActivity_label().get(i)+"");
                ((CartViewHolder) holder).activityLabelLayout.addView(v1);
            }

            // Runs on every bind of a row whose gift has a non-empty stock message, so bringing
            // the row back into view repeats the toast. Any exception here, such as one caused by
            // a null gift, is swallowed.
            try {
                    if (!"".equals(bean.getGift().getStock_msg())) {
                        AppUtils.showToast(context, bean.getGift().getStock_msg());
                    }
            } catch (Exception ignored) {}

            ((CartViewHolder) holder).plusButton.setOnClickListener(CartPlusClickListener.create(this, ((CartViewHolder) holder), position));
            ((CartViewHolder) holder).minusButton.setOnClickListener(CartMinusClickListener.create(this, ((CartViewHolder) holder), position));
            ((CartViewHolder) holder).deleteButton.setOnClickListener(CartDeleteClickListener.create(this, ((CartViewHolder) holder), position));
            ((CartViewHolder) holder).clearStockText.setOnClickListener(CartClearStockClickListener.create(this, ((CartViewHolder) holder), position));
        }
    }

    @Override
    public int getItemCount() {
        // Example: three goods give four rows, and the fourth is the footer.
        return goods.size() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {

        // The last position is always the footer (type 1); with an empty goods list, that is
        // position 0.
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }


    /**
     * For type 1 only footerLayout is set and the goods views stay null, so goods-row code must
     * never run on a footer holder.
     */
    class CartViewHolder extends RecyclerView.ViewHolder {
        private ImageView promoIcon;
        private ImageView goodsImage;
        private TextView nameText;
        private TextView priceText;
        private TextView countText;
        private ImageView plusButton;
        private ImageView minusButton;
        private Button deleteButton;
        private TextView giftNameText;
        private TextView giftNumText;
        private TextView shockText;
        private TextView stockDescText;
        private TextView clearStockText;
        private TextView greyBackground;
        private ImageView riXianIcon;
        LinearLayout plusMinusLayout;
        LinearLayout giftLayout;
        LinearLayout activityLabelLayout;
        RelativeLayout footerLayout;


        public CartViewHolder(View itemView, int viewType, final ActionListener listener) {
            super(itemView);
            if (viewType == 0) {
                promoIcon = (ImageView) itemView.findViewById(R.id.iv_sales_promotion);
                goodsImage = (ImageView) itemView.findViewById(R.id.iv_good_picture);
                nameText = (TextView) itemView.findViewById(R.id.tv_goods_name);
                priceText = (TextView) itemView.findViewById(R.id.tv_goods_price);
                countText = (TextView) itemView.findViewById(R.id.txt_count);
                plusButton = (ImageView) itemView.findViewById(R.id.iv_jia);
                plusMinusLayout = (LinearLayout) itemView.findViewById(R.id.layout_jia_and_jian);
                minusButton = (ImageView) itemView.findViewById(R.id.iv_jian);
                deleteButton = (Button) itemView.findViewById(R.id.delete);
                giftLayout = (LinearLayout) itemView.findViewById(R.id.ll_gift);
                giftNameText = (TextView) itemView.findViewById(R.id.tv_gift_name);
                giftNumText = (TextView) itemView.findViewById(R.id.tv_gift_num);
                shockText = (TextView) itemView.findViewById(R.id.tv_shock);
                stockDescText = (TextView) itemView.findViewById(R.id.tv_stock_desc);
                clearStockText = (TextView) itemView.findViewById(R.id.tv_clean_stock);
                greyBackground = (TextView) itemView.findViewById(R.id.tv_bg_grey);
                riXianIcon = (ImageView) itemView.findViewById(R.id.iv_ri_xian_da);
                activityLabelLayout = (LinearLayout) itemView.findViewById(R.id.ll_activity_label);
            } else if (viewType == 1) {
                footerLayout = (RelativeLayout) itemView;
            }
        }
    }

    // 查看商品图片
    void openImage(CartOfflineData.GoodsListBean bean, View v) {
        // Passes the original image under an extra whose key is the app package name, so
        // ImagesActivity must read it with that same key.
        context.startActivity(new Intent(context, ImagesActivity.class)
                .putExtra(context.getPackageName(), bean.getOriginal_img()));
    }

    // 添加购物车点击事件
    final void onPlusClick(final CartViewHolder holder, final int position, View v) {
        // Plus never asks for confirmation; without a listener, the tap does nothing.
        if (listener != null) {
            // type 1增加
            listener.onAction(holder.plusButton, position, "1");
        }
    }

    // 减少购物车
    final void onMinusClick(final CartViewHolder holder, int position, View v) {
        if (listener != null) {
            // Compares the displayed count text, set during binding, with "1"; at that quantity a
            // confirmation dialog with a DeferredCall callback is shown instead of reporting type
            // "2" at once.
            if (holder.countText.getText().equals("1")) {
                AppUtils.showConfirmDialog(context, "确定不要我了么~_~", DeferredCall.create(this, holder, position));
            }
            else {
                // type 2减少
                listener.onAction(holder.minusButton, position, "2");
            }
        }
    }

    /**
     * Reports type "2" without checking listener, so it may only be reached after listener was
     * found non-null.
     */
    final void notifyMinus(CartViewHolder holder, int position) {
        listener.onAction(holder.minusButton, position, "2");
    }

    // 删除购物车
    final void onDeleteClick(CartViewHolder holder, int position, View v) {
        // Delete is reported immediately, with no confirmation.
        if (listener != null) {
            // type 4删除
            listener.onAction(holder.deleteButton, position, "4");
        }
    }

    // 清空购物车
    final void onClearClick(final CartViewHolder holder, final int position, View v) {
        if (listener != null) {
            // The clear-stock report waits for confirmation; ClearStockConfirmListener then calls
            // notifyClearStock.
            AppUtils.showConfirmDialog(context, "确定清除商品?", ClearStockConfirmListener.create(this, holder, position));
        }
    }

    /**
     * Assumes listener is non-null, like notifyMinus; it is reached from the dialog after
     * onClearClick's check.
     */
    final void notifyClearStock(CartViewHolder holder, int position) {
        // type 5清空
        listener.onAction(holder.clearStockText, position, "5");
    }

    // 接口回调事件处理
    public interface ActionListener {
        /**
         * <p>监听事件，参数type的值代表执行的事件</p>
         * 1：添加购物车事件<br/>
         * 2：减少购物车事件<br/>
         * 4：删除商品事件<br/>
         * 5：清库存事件
         *
         * @param src      事件源
         * @param position 事件源列表项的位置
         * @param type     事件类型码
         */
        void onAction(View src, int position, String type);
    }
}
