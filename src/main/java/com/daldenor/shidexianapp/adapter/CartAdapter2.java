/*
 * Renders a shopping cart as one flat list that mixes plain goods with promotion groups.
 * getItemViewType tells them apart by runtime class. CartData items become a Cart view that binds
 * itself, and anything else is treated as ActivityCartData and drawn with its name, discount
 * label, an optional tips link and a nested column of CartActivity views, one per goods entry.
 * Tapping the tips link goes through CartActivityClickListener to handleActivityClick, which
 * either opens ActSearchActivity for that promotion or posts the first-tab tag on the EventBus.
 */
package com.daldenor.shidexianapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.ActSearchActivity;
import com.daldenor.shidexianapp.model.ActivityCartData;
import com.daldenor.shidexianapp.model.CartData;
import com.daldenor.shidexianapp.utils.ActivityUtils;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.cart.Cart;
import com.daldenor.shidexianapp.view.cart.CartActivity;
import com.daldenor.shidexianapp.view.cart.CartBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds CartData and ActivityCartData objects side by side; any other type fails the
     * ActivityCartData cast in onBindViewHolder.
     */
    private ArrayList<Object> items;
    private Activity activity;
    private CartAdapter2.CartMode mode;
    private int headerCount = 0;
    private int itemStyle = LinearLayoutManager.VERTICAL;


    public CartAdapter2(Activity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    public void setMode(CartAdapter2.CartMode mode) {
        this.mode = mode;
    }


    @Override
    public int getItemViewType(int position) {
        if (this.items.get(position) instanceof CartData) {
            return CartAdapter2.ItemType.ITEM_BASE.ordinal();
        } else {
            return CartAdapter2.ItemType.ITEM_ACTIVITY.ordinal();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CartAdapter2.ItemType.ITEM_BASE.ordinal()) {
            return new CartViewHolder(new Cart(activity));
        }else{
            View root= LayoutInflater.from(activity).inflate(R.layout.item_activity_cart, parent, false);
            return new ActivityViewHolder(root);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == CartAdapter2.ItemType.ITEM_BASE.ordinal()) {
            ((Cart) holder.itemView).bind(items.get(position));
        }else {
            ActivityViewHolder activityHolder = (ActivityViewHolder) holder;
            ActivityCartData activityData = (ActivityCartData) items.get(position);
            activityHolder.nameText.setText(activityData.getInfo().getAct_name());
            // act_tag must be a numeric string, or parseInt throws before the row is drawn.
            activityHolder.typeText.setText(ActivityUtils.DiscountType.getLabel(Integer.parseInt(activityData.getInfo().getAct_tag())));
            // The tips area is first made visible, which undoes any hide left on a recycled
            // holder, and is hidden again only in the cases with no action. For example,
            // can_redemption "1" with act_tag "5" shows 去换购, can_redemption "0" with
            // need_add_price "12" shows 去凑单, and need_add_price "0" hides the area. For
            // can_redemption "1" with any other act_tag, the text keeps its previous value.
            activityHolder.tipsLayout.setVisibility(View.VISIBLE);
            if ("1".equals(activityData.getCan_redemption())) {
                String act_tag = activityData.getInfo().getAct_tag();
                if (act_tag.equals("0")) {
                    activityHolder.tipsText.setText("领赠品");
                } else if (act_tag.equals("5")) {
                    activityHolder.tipsText.setText("去换购");
                }else if (act_tag.equals("7")) {
                    activityHolder.tipsLayout.setVisibility(View.GONE);
                }
            } else if (!"0".equals(activityData.getNeed_add_price())) {
                activityHolder.tipsText.setText("去凑单");
            } else {
                activityHolder.tipsLayout.setVisibility(View.GONE);
            }
            activityHolder.tipsLayout.setOnClickListener(CartActivityClickListener.create(this, position,activityData));
            // Nested goods views are built from scratch only when the container is empty.
            // Otherwise the existing children are reused, and the child count is first brought to
            // the goods count.
            if (activityHolder.goodsContainer.getChildCount() == 0) {
                activityHolder.goodsContainer.removeAllViews();
                for (CartData data : activityData.getGoods_list()) {
                    CartBase partial = new CartActivity(activity);
                    partial.bind(data);
                    activityHolder.goodsContainer.addView(partial);
                }
            } else {
                int childCount = activityHolder.goodsContainer.getChildCount();
                List<CartData> dataList = activityData.getGoods_list();
                if (childCount != dataList.size()) {
                    if (childCount < dataList.size()) {
                        // Adds only the missing CartActivity children; the loop below binds them.
                        for (int i = 0; i < dataList.size() - childCount; i++) {
                            CartActivity cartPartialNew = new CartActivity(activity);
                            activityHolder.goodsContainer.addView(cartPartialNew);
                        }
                    } else {
                        // j stays at the new size, so each pass removes the view that has slid
                        // into that index. For example, 5 children and 3 goods removes index 3
                        // twice, leaving 3.
                        for (int i = dataList.size(), j = dataList.size(); i < childCount; i++) {
                            activityHolder.goodsContainer.removeViewAt(j);
                        }
                    }
                }
                // After the resize, the child count equals the goods count, so each child binds to
                // the goods entry at the same index.
                for (int i = 0; i < activityHolder.goodsContainer.getChildCount(); i++) {
                    CartBase partial = (CartBase) activityHolder.goodsContainer.getChildAt(i);
                    partial.bind(dataList.get(i));
                }
            }
            activityHolder.itemView.setTag(position);
        }
    }

    /**
     * Reads act_range from the item now at position and everything else from the data captured at
     * bind time. When act_range is "0", a promotion with can_redemption "1" opens
     * ActSearchActivity, passing the act id under the package-name key and the whole data as
     * GIFT_DATA; any other can_redemption posts the first-tab tag on the EventBus. Any other
     * act_range always opens ActSearchActivity.
     */
    final void handleActivityClick(int position, ActivityCartData activityData, View view) {
        if (((ActivityCartData) items.get(position)).getInfo().getAct_range().equals("0")) {
            if ("1".equals(activityData.getCan_redemption())) {
                Intent intent = new Intent(activity, ActSearchActivity.class).putExtra(activity.getPackageName(), activityData.getInfo().getAct_id());
                intent.putExtra("GIFT_DATA", activityData);
                activity.startActivity(intent);
            } else {
                EventBus.getDefault().post(ShopHelper.tabFirstTag);
            }
        }else {
            Intent intent = new Intent(activity, ActSearchActivity.class).putExtra(activity.getPackageName(), activityData.getInfo().getAct_id());
            intent.putExtra("GIFT_DATA", activityData);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public enum CartMode {
        //正常显示模式，购物车正常显示
        CART_SHOW,
        //删除商品模式
        CART_DEL
    }

    /**
     * Ordinals serve as the RecyclerView view type numbers, and getItemViewType and
     * onCreateViewHolder both use ordinal(), so the two sides always agree.
     */
    public enum ItemType {
        ITEM_BASE,
        ITEM_ACTIVITY

    }

    class CartViewHolder extends RecyclerView.ViewHolder {

        public CartViewHolder(View itemView) {
            super(itemView);
        }
    }


    class ActivityViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView typeText;
        private TextView tipsText;
        private LinearLayout goodsContainer;
        private View tipsLayout;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            goodsContainer = (LinearLayout) itemView.findViewById(R.id.ll_activity_cart);
            nameText = (TextView) itemView.findViewById(R.id.tv_activity_cart_name);
            typeText = (TextView) itemView.findViewById(R.id.tv_activity_cart_type);
            tipsText = (TextView) itemView.findViewById(R.id.tv_activity_cart_tips);
            tipsLayout = itemView.findViewById(R.id.ll_activity_cart_tips);
        }
    }
}
