/*
 * Shows the offline shopping bag in a RecyclerView, one row per bag item with its image, name,
 * price and count. Each bind installs plus and minus click listeners that capture the row position
 * and call back into the adapter. The adapter reports the tap to the OnQuantityChangeListener set
 * by the host and never changes counts itself, so the host must update the list and refresh it.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.CartOfflineData;

import java.util.List;

import android.plus.ImageLoader;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class CartAdapter extends RecyclerView.Adapter {

    private List<CartOfflineData.ShoppingBagListBean> cartItems;
    private Context context;
    /**
     * Read when a tap happens, so a listener set after rows exist still receives clicks; while it
     * is null, taps are dropped.
     */
    public OnQuantityChangeListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CartViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCartViewHolder(parent, viewType);
    }

    class CartViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, priceView, countView;
        ImageView plusButton, minusButton;
        ImageView goodsImage;
        View rowView;

        /**
         * The listener argument is not stored; clicks reach the adapter's field instead.
         */
        public CartViewHolder(View itemView, final OnQuantityChangeListener listener) {
            super(itemView);
            rowView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.txt_01);
            priceView = (TextView) itemView.findViewById(R.id.txt_02);
            countView = (TextView) itemView.findViewById(R.id.txt_count);
            plusButton = (ImageView) itemView.findViewById(R.id.iv_jia);
            minusButton = (ImageView) itemView.findViewById(R.id.iv_jian);
            goodsImage = (ImageView) itemView.findViewById(R.id.iv_shopping_bag);
        }
    }

    public interface OnQuantityChangeListener{
        /**
         * Receives the tapped button, the row position and a code string: "1" from the plus
         * button, "2" from the minus button.
         */
        void onQuantityChanged(View view, int position, String quantity);
    }

    public void setListener(OnQuantityChangeListener listener) {
        this.listener = listener;
    }

    public CartAdapter(Context context, List<CartOfflineData.ShoppingBagListBean> cartItems) {
        this.context = context;
        this.cartItems = cartItems;
    }

    public CartViewHolder createCartViewHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shopping_bag, parent, false),
                listener);
    }

    /**
     * The image URL is built from the host, "/", the item's image path, the resize suffix and
     * "300". Both click listeners are replaced on every bind, so a recycled holder never reports
     * the position of the row it showed before.
     */
    public void bindViewHolder(CartViewHolder holder, final int position) {
        CartOfflineData.ShoppingBagListBean cart = cartItems.get(position);
        ImageLoader.displayWithTransform(context,
                ShopHelper.imageHost + "/" + cart.getGoods_img() + ShopHelper.resizeSuffix + "300",
                holder.goodsImage, 2);
        holder.nameView.setText(cart.getName());
        holder.priceView.setText(cart.getPrice());
        holder.countView.setText(String.valueOf(cart.getNum()));
        holder.plusButton.setOnClickListener(PlusClickListener.create(this, holder, position));
        holder.minusButton.setOnClickListener(MinusClickListener.create(this, holder, position));
    }

    /**
     * Forwards the holder's plus button rather than the clicked view argument.
     */
    final void onPlusClick(CartViewHolder holder, int position, View view) {
        if (listener != null){
            listener.onQuantityChanged(holder.plusButton, position, "1");
        }
    }

    final void onMinusClick(CartViewHolder holder, int position, View view) {
        if (listener != null){
            listener.onQuantityChanged(holder.minusButton, position, "2");
        }
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }
}
