/*
 * Shows a list of goods in a RecyclerView, with one of two item layouts chosen by the style given
 * at construction. Binding fills each row with the image, name, price, badges, stock overlay and
 * activity labels. It also sets the image to open the details screen and the plus button to send
 * an add-to-cart request. A successful request posts the new cart count and amount, then a refresh
 * event, on the event bus and plays an add-to-cart animation. A failed status shows the server's
 * error message as a toast. The adapter keeps a reference to the caller's list, so getItemCount
 * and binding see whatever that list holds at the time.
 */
package com.daldenor.shidexianapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.CartRefreshEvent;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.model.subject.SubjectGoodsData;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.plus.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GoodsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<SubjectGoodsData.Goods> goodsList;
    /**
     * Fixed at construction and read by inflateItem for every row, so all rows share one layout
     * and the viewType argument plays no part.
     */
    private int layoutStyle;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns whatever inflateItem builds, and both
        // of its branches build a GoodsViewHolder.
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        bindGoods(goodsViewHolder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = inflateItem(parent, viewType);
        return viewHolder;
    }

    public GoodsAdapter(Context context, ArrayList<SubjectGoodsData.Goods> goodsList, int style) {
        this.context = context;
        this.goodsList = goodsList;
        this.layoutStyle = style;
    }
    /**
     * A style of 1 selects item_goods_vertical, and any other value, including 0 or 2, selects
     * item_goods_vertical_2.
     */
    public GoodsViewHolder inflateItem(ViewGroup parent, int viewType) {
        if (layoutStyle == 1)
            return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_vertical, parent, false));
        else
            return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_vertical_2, parent, false));

    }

    public void bindGoods(GoodsViewHolder holder, int position) {
        final SubjectGoodsData.Goods goods = goodsList.get(position);
        // The URL is imageHost, a slash, the goods' original_img path, resizeSuffix and then
        // "200". For example, original_img "a.jpg" becomes imageHost + "/a.jpg" + resizeSuffix +
        // "200".
        ImageLoader
                .displayWithTransform(context, ShopHelper.imageHost + "/" + goods.getOriginal_img() + ShopHelper.resizeSuffix + "200", holder.goodsImage, 2);
        holder.goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetails(goods, view);
            }
        });
        holder.nameText.setText(goods.getGoods_name());
        // A promote price counts only if it is non-empty, parses to a nonzero float (unparseable
        // text gives the 0 default), and buy_now_status is empty or not "3" after trimming.
        // A presell item among them gets the combined icon, any other the badge's own drawable.
        if (!TextUtils.isEmpty(goods.getPromote_price()) && AppUtils.parseFloat(goods.getPromote_price(), 0.0f) != 0.0f && (TextUtils.isEmpty(goods.getBuy_now_status()) || !goods.getBuy_now_status().trim().equals("3"))) {
            // salesBackground is the badge drawable captured when the holder was created. It
            // restores the layout's own promote badge on a recycled row that last showed a presell
            // icon.
            holder.salesBadge.setBackground("1".equals(goods.getIs_presell()) ? context.getResources().getDrawable(R.drawable.icon_promote_and_presell) : holder.salesBackground);
            holder.salesBadge.setVisibility(View.VISIBLE);

        } else if ("1".equals(goods.getIs_presell())) {
            // Presell goods that fail the promote test get the presell-only icon.
            holder.salesBadge.setBackground(context.getResources().getDrawable(R.drawable.icon_presell));
            holder.salesBadge.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(goods.getPromote_price()) && AppUtils.parseFloat(goods.getPromote_price(), 0.0f) != 0.0f && (TextUtils.isEmpty(goods.getBuy_now_status()) || !goods.getBuy_now_status().trim().equals("3")) && "1".equals(goods.getIs_presell())) {

            holder.salesBadge.setBackground(context.getResources().getDrawable(R.drawable.icon_promote_and_presell));
            holder.salesBadge.setVisibility(View.VISIBLE);
        } else {
            // Hiding is needed because holders are recycled, and a badge shown for an earlier item
            // would otherwise stay on this row.
            holder.salesBadge.setVisibility(View.GONE);
        }
        // The corner label image is loaded from its own URL as given, with no host prefix or
        // resize suffix, unlike the goods image.
        if (!TextUtils.isEmpty(goods.getHorn_label_list_img())) {
            ImageLoader.display(context, goods.getHorn_label_list_img(), holder.dayDeliveryBadge);
            holder.dayDeliveryBadge.setVisibility(View.VISIBLE);
        } else {
            holder.dayDeliveryBadge.setVisibility(View.GONE);
        }
        // The price test is looser than the badge test because buy_now_status is not checked.
        // Goods with promote price "9.9" and status "3" show "¥9.9" but get no promote badge.
        if (!TextUtils.isEmpty(goods.getPromote_price()) && AppUtils.parseFloat(goods.getPromote_price(), 0.0f) != 0.0f) {
            holder.priceText.setText("¥" + goods.getPromote_price());
        } else {
            holder.priceText.setText("¥" + goods.getVip_price());
        }

        // An empty, unparseable or zero goods_number all parse to 0 and show the stock overlay. A
        // value of "5" hides it.
        if (AppUtils.parseFloat(goods.getGoods_number(), 0.0f) != 0.0f) {
            holder.stockLayer.setVisibility(View.GONE);
        } else {
            holder.stockLayer.setVisibility(View.VISIBLE);
        }
        // Clears the labels left by the previous binding of this recycled holder, before this
        // item's labels are added.
        if (holder.activityLabels.getChildCount() > 0) {
            holder.activityLabels.removeAllViews();
        }
        // Each label entry gets a freshly inflated view, so the extra icon starts in the layout's
        // default state. It is made visible only for entries whose text contains "不".
        for (int i = 0; i < goods.getActivity_label().size(); i++) {
            TextView textView;
            View view = View.inflate(context, R.layout.item_activity_label, null);
            textView = (TextView) view.findViewById(R.id.tv_activity_lable);
            ImageView iv_activity_te = (ImageView) view.findViewById(R.id.iv_activity_te);
            if (goods.getActivity_label().get(i).toString().contains("不")) {
                iv_activity_te.setVisibility(View.VISIBLE);
            }
            textView.setText("" + goods.getActivity_label().get(i));
            holder.activityLabels.addView(view);
        }
        // The listener captures this holder so that the add-to-cart animation runs on this row's
        // views.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCart(holder, goods, view);
            }
        });
    }

    /**
     * Starts GoodsDetailsActivity from the adapter's context, passing the goods id under the key
     * "goods_id".
     */
    private void openDetails(SubjectGoodsData.Goods goods, View view) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("goods_id", goods.getGoods_id());
        context.startActivity(intent);
    }


    /**
     * A tap always adds a quantity of "1" with the cartActionAdd operation.
     */
    final void addToCart(GoodsViewHolder holder, SubjectGoodsData.Goods goods, View v) {
        requestAddToCart(holder, goods.getGoods_id(), ShopHelper.cartActionAdd, "1");
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }


    /**
     * Looks up each row's views once at inflation so that binding doesn't repeat findViewById.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView goodsImage;
        TextView nameText;
        TextView priceText;
        ImageView addButton;
        ImageView salesBadge;
        Drawable salesBackground;
        ImageView dayDeliveryBadge;
        RelativeLayout stockLayer;
        LinearLayout activityLabels;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_goods_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_goods_price);
            addButton = (ImageView) itemView.findViewById(R.id.iv_jia);
            salesBadge = (ImageView) itemView.findViewById(R.id.iv_sales);
            // The background is read before any binding changes it, which is what lets bindGoods
            // put the original promote badge back.
            salesBackground = salesBadge.getBackground();
            dayDeliveryBadge = (ImageView) itemView.findViewById(R.id.iv_ri_xian_da);
            stockLayer = (RelativeLayout) itemView.findViewById(R.id.rl_stock);
            activityLabels = (LinearLayout) itemView.findViewById(R.id.ll_activity_label);
        }
    }


    /**
     * Returns without sending anything when redirectIfNotLogin reports true. Otherwise it sends
     * the signed base params plus the stored user id, goods id, operation and quantity to the
     * add-cart endpoint.
     */
    public void requestAddToCart(GoodsViewHolder holder, String goods_id, String operate, String num) {
        if (ShopHelper.redirectIfNotLogin(ShopHelper.application)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        params.put("goods_id", goods_id);
        params.put("operate", operate);
        params.put("num", num);
        new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.addCartNewPath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int requestCode, String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Parsing errors, missing keys and a context that is not an Activity
                            // all throw inside this try and are only logged. A failed cast comes
                            // after both events have already been posted.
                            if (jsonObject.getString("status").equals("1")) {
                                //将需要刷新的数据发到eventBus
                                EventBusHelper.post(new StringPair(jsonObject.getString("number"), jsonObject.getString("amount")));
                                // CartRefreshEvent is posted after the count and amount pair.
                                EventBusHelper.post(new CartRefreshEvent());
                                // The animation runs from the row's root layout, goods image and
                                // plus button, using a new ShopHelper instance for each success.
                                ShopHelper shopHelper =new ShopHelper();
                                shopHelper.animateAddToCart((Activity) context, holder.rootLayout, holder.goodsImage, holder.addButton);
                                // The user action is logged with the goods id written as
                                // "goodsid:<id>;".
                                ShopHelper.logUserAction("shopping_car", "", "goodslist", "goodsid:" + goods_id +";");
                            } else {
                                AppUtils.showToast(context, jsonObject.getString("error_msg"));
                            }
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    }

                    @Override
                    public void getError(int requestCode) {
                    }
                }, 1, false)
                .execute(params, true);
    }
}
