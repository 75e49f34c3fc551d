/*
 * Shows a horizontal strip of goods cards, optionally ending in a see-more cell, and lets the user
 * open a good or add it to the cart. bind stores the ClassifyHomeGoodsData and installs a fresh
 * anonymous adapter; its getItemCount and getItemViewType decide how many cards there are and
 * where the see-more cell sits. Goods cards copy price, badges, stock and activity labels from
 * each GoodsData, and the see-more cell borrows the height measured from a goods card. The plus
 * button sends an add-to-cart request through addGoodsToCart, whose callback posts cart events
 * when the server reports success.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.plus.Logger;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.GoodsListActivity;
import com.daldenor.shidexianapp.activity.SubjectDetailActivity;
import com.daldenor.shidexianapp.cart.CartRefreshEvent;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeGoodsData;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClassifyHomeGoodsList extends ClassifyHomeBase {
    ClassifyHomeGoodsData goodsData;
    /**
     * Cap on goods cards when the data has no more-subject; read from the data on each bind.
     */
    int maxItems;
    /**
     * Card height in pixels, taken once from a bound goods card and reused for the see-more cell;
     * 0 until then.
     */
    int itemHeight;
    /**
     * Assigned only after super returns, so it is still null while initViews runs from the base
     * constructor; used for the cart request and the Activity cast in the add animation.
     */
    Context context;
    private RecyclerView recyclerView;

    public ClassifyHomeGoodsList(Context context) {
        super(context);
        this.context =context;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The layout's root view is the RecyclerView itself, the same view whose margins the base
        // class sets.
        recyclerView = (RecyclerView) findViewById(R.id.root);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_goods;
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);
        this.goodsData = (ClassifyHomeGoodsData) data;
        maxItems = goodsData.getMAX_ITEM_HORIZONTAL();
        // A new adapter is built on every bind, so the strip always reflects the data just passed
        // in.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Type 1 is the see-more cell. Both types share GoodsViewHolder, so its lookups
                // find only the ids present in the inflated layout.
                if (viewType == 1) {
                    return new GoodsViewHolder(View.inflate(getContext(), R.layout.bottom_classify_home_see_more, null));
                }
                return new GoodsViewHolder(View.inflate(getContext(), R.layout.item_classify_home_goods_item, null));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (getItemViewType(position) == 0) {
                    // A card that has not been laid out yet reports height 0, so it is measured
                    // with both specs 0, which is MeasureSpec.UNSPECIFIED, to get its natural
                    // height.
                    if(itemHeight==0)
                    {
                        itemHeight = holder.itemView.getHeight();
                        if (itemHeight == 0) {
                            holder.itemView.measure(0, 0);
                            itemHeight = holder.itemView.getMeasuredHeight();
                        }
                    }
                    // Goods cells only occur at positions below the see-more cell, so the position
                    // indexes the goods list directly.
                    GoodsData data = goodsData.getGoods_list().get(position);
                    ImageLoader.displayGif(getContext(), ShopHelper.imageHost + "/" + data.getOriginal_img() + ShopHelper.resizeSuffix + "200", ((GoodsViewHolder) holder).pictureView, R.drawable.icon_loading, R.drawable.icon_no_photo);
                    ((GoodsViewHolder) holder).nameView.setText(data.getGoods_name());
                    // A promote price that is non-empty and not zero is shown; for example "0" or
                    // an empty value falls back to the formatted vip price.
                    if (!TextUtils.isEmpty(data.getPromote_price()) && Float.parseFloat(data.getPromote_price()) != 0) {
                        (((GoodsViewHolder) holder).priceView).setText("¥" + AppUtils.normalizeMoney(data.getPromote_price()));
                    } else {
                        (((GoodsViewHolder) holder).priceView).setText("¥" + AppUtils.formatPrice(data.getVip_price()));
                    }
                    // The lambda captures this bind's data, so a recycled card opens the good it
                    // currently shows.
                    holder.itemView.setOnClickListener(v -> openGoodsDetail(data, v));
                    // Only the first matching branch applies. A promoted presell item gets
                    // icon_promote_and_presell; a promoted item whose buy_now_status is not "3"
                    // gets the plain sales icon; otherwise a presell item gets icon_presell.
                    if (!TextUtils.isEmpty(data.getPromote_price()) && AppUtils.parseFloat(data.getPromote_price(), 0) != 0 && (TextUtils.isEmpty(data.getBuy_now_status()) || !data.getBuy_now_status().trim().equals("3")) && "1".equals(data.getIs_presell())) {
                        ((GoodsViewHolder) holder).salesIcon.setBackground(getResources().getDrawable(R.drawable.icon_promote_and_presell));
                        ((GoodsViewHolder) holder).salesIcon.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(data.getPromote_price()) && AppUtils.parseFloat(data.getPromote_price(), 0) != 0 && (TextUtils.isEmpty(data.getBuy_now_status()) || !data.getBuy_now_status().trim().equals("3"))) {
                        ((GoodsViewHolder) holder).salesIcon.setBackground(((GoodsViewHolder) holder).salesIconDefault);
                        ((GoodsViewHolder) holder).salesIcon.setVisibility(View.VISIBLE);
                    } else if ("1".equals(data.getIs_presell())) {
                        ((GoodsViewHolder) holder).salesIcon.setBackground(getResources().getDrawable(R.drawable.icon_presell));
                        ((GoodsViewHolder) holder).salesIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((GoodsViewHolder) holder).salesIcon.setVisibility(View.GONE);
                    }
                    // 角标
                    if (!TextUtils.isEmpty(data.getHorn_label_list_img())) {
                        // Each optional image is hidden again when its URL is empty, since a
                        // recycled holder may still show the previous good's image.
                        ImageLoader.display(getContext(), data.getHorn_label_list_img(), ((GoodsViewHolder) holder).hornLabelView);
                        ((GoodsViewHolder) holder).hornLabelView.setVisibility(View.VISIBLE);
                    } else {
                        ((GoodsViewHolder) holder).hornLabelView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.getSell_to_today_image())) {
                        ImageLoader.display(getContext(), data.getSell_to_today_image(), ((GoodsViewHolder) holder).sellTodayView);
                        ((GoodsViewHolder) holder).sellTodayView.setVisibility(View.VISIBLE);
                    } else {
                        ((GoodsViewHolder) holder).sellTodayView.setVisibility(View.GONE);
                    }

                    // 判断库存量，显示缺货
                    Integer stockInt = AppUtils.parseInt(data.getGoods_number(), 0);
                    // A count that comes out as 0 shows the out-of-stock overlay; any other value
                    // hides it.
                    if (stockInt != 0) {
                        ((GoodsViewHolder) holder).stockLayout.setVisibility(View.GONE);
                    } else {
                        ((GoodsViewHolder) holder).stockLayout.setVisibility(View.VISIBLE);
                    }
                    // 活动标签内容
                    if (((GoodsViewHolder) holder).activityLabelLayout.getChildCount() > 0) {
                        ((GoodsViewHolder) holder).activityLabelLayout.removeAllViews();
                    }
                    // The old labels were removed just above so a recycled card does not pile them
                    // up; one item_activity_label view is inflated per label.
                    for (int i1 = 0; i1 < data.getActivity_label().size(); i1++) {
                        View view = View.inflate(getContext(), R.layout.item_activity_label, null);
                        TextView activityLabelTV = (TextView) view.findViewById(R.id.tv_activity_lable);
                        ImageView activityIV = (ImageView) view.findViewById(R.id.iv_activity_te);
                        // The extra icon is shown only for labels whose text contains 不; each
                        // label view is freshly inflated, so otherwise it keeps the layout's
                        // visibility.
                        if (data.getActivity_label().get(i1).toString().contains("不")) {
                            activityIV.setVisibility(View.VISIBLE);
                        }
                        activityLabelTV.setText(data.getActivity_label().get(i1) + "");
                        ((GoodsViewHolder) holder).activityLabelLayout.addView(view);

                    }
                    ClassifyHomeGoodsList.this.setOnClickListener(v -> {
                    });
                    (((GoodsViewHolder) holder).addButton).setOnClickListener(v -> addToCartWithAnimation(holder, data, v));
                } else {
                    // Sizes the see-more cell to the stored card height so it lines up with the
                    // goods cards.
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
                    holder.itemView.setOnClickListener(this::openMoreList);
                }
            }
            // Starts the goods detail screen with the good's id under the goods_id extra.
            void openGoodsDetail(GoodsData data,View v)
            {
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.putExtra("goods_id", data.getGoods_id());
                getContext().startActivity(intent);
            }
            // Requests adding one unit, then starts the fly-to-cart animation at once without
            // waiting for the server's answer; the cast needs this view's context to be an
            // Activity.
            void addToCartWithAnimation(RecyclerView.ViewHolder holder,GoodsData data,View v)
            {
                addGoodsToCart(holder,data.getGoods_id(),ShopHelper.cartActionAdd,"1");
                new ShopHelper().animateAddToCart((Activity)context,((GoodsViewHolder) holder).rootLayout,((GoodsViewHolder) holder).pictureView,((GoodsViewHolder) holder).addButton);
            }
            // Without a more-subject, the full goods list (not only the shown cards) goes to
            // GoodsListActivity under the package-name key, with the strip's name as title;
            // otherwise the subject goes to SubjectDetailActivity.
            void openMoreList(View v)
            {
                if (goodsData.getMoreSubject() == null) {
                    getContext().startActivity(new Intent(getContext(), GoodsListActivity.class).putExtra(getContext().getPackageName(), goodsData.getGoods_list()).putExtra("INTENT_TITLE", goodsData.getName()));
                } else {
                    getContext().startActivity(new Intent(getContext(), SubjectDetailActivity.class).putExtra(getContext().getPackageName(), goodsData.getMoreSubject()));
                }
            }
            @Override
            public int getItemCount() {
                // Example: maxItems 6 and 10 goods give 7 cells, the last being see-more, while 4
                // goods give 4 cells and no see-more. With a more-subject the see-more cell always
                // follows every good, so 10 goods give 11.
                if (goodsData.getMoreSubject() == null) {
                    return goodsData.getGoods_list().size() > maxItems ? maxItems + 1 : goodsData.getGoods_list().size();
                }
                return goodsData.getGoods_list().size() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                if (goodsData.getMoreSubject() == null) {
                    // Position maxItems exists only when the list is longer than maxItems,
                    // matching the count above.
                    return position == maxItems ? 1 : 0;
                }
                return position == getItemCount() - 1 ? 1 : 0;
            }
            class GoodsViewHolder extends RecyclerView.ViewHolder
            {
                public GoodsViewHolder(View itemView) {
                    super(itemView);
                    rootLayout = (RelativeLayout)itemView.findViewById(R.id.rlRoot);
                    pictureView = (ImageView) itemView.findViewById(R.id.iv_good_picture);
                    stockLayout =  (RelativeLayout)itemView.findViewById(R.id.rl_stock);
                    salesIcon = (ImageView) itemView.findViewById(R.id.iv_sales);
                    // Keeps the background as inflated so the plain-promotion branch can restore
                    // it after another branch replaced it; null when the inflated layout has no
                    // iv_sales.
                    salesIconDefault = salesIcon != null ? salesIcon.getBackground() : null;
                    hornLabelView = (ImageView) itemView.findViewById(R.id.iv_ri_xian_da);
                    sellTodayView = (ImageView) itemView.findViewById(R.id.iv_sell_today);
                    addButton = (ImageView) itemView.findViewById(R.id.iv_jia);
                    nameView = (TextView) itemView.findViewById(R.id.tv_guess_goods_name);
                    priceView = (TextView) itemView.findViewById(R.id.txt_price_member);
                    activityLabelLayout = (LinearLayout) itemView.findViewById(R.id.ll_activity_label);
                }
                RelativeLayout stockLayout,rootLayout;
                TextView priceView,nameView;
                LinearLayout activityLabelLayout;
                ImageView salesIcon,hornLabelView,sellTodayView,addButton,pictureView;
                Drawable salesIconDefault;
            }
        });

    }
    /**
     * Returns at once when redirectIfNotLogin reports true. Otherwise it combines the signed
     * parameters with user id, good, operation and count, and sends them to the add-cart endpoint.
     */
    public void addGoodsToCart(RecyclerView.ViewHolder holder,String goodsId, String operate, String num) {
        if (ShopHelper.redirectIfNotLogin(ShopHelper.application))
            return;
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        params.put("goods_id", goodsId);
        params.put("operate", operate);
        params.put("num", num);
        new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.addCartNewPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int code, String str) {
                // A malformed response or a missing key throws inside this block and is only
                // logged, so the user sees nothing.
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    // On status "1", the new cart number and amount are posted, followed by
                    // CartRefreshEvent. Any other status shows error_msg as a toast.
                    if (status.equals("1")) {
                        EventBusHelper.post(new StringPair(jsonObject.getString("number"), jsonObject.getString("amount")));
                        EventBusHelper.post(new CartRefreshEvent());
                        // Records the add as a shopping_car action, with the good written as
                        // goodsid:<id>;.
                        ShopHelper.logUserAction("shopping_car", "", "index", "goodsid:" + goodsId + ";");
                    } else {
                        AppUtils.showToast(context, jsonObject.getString("error_msg"));
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }
            }

            @Override
            public void getError(int i) {

            }
        }, 1, false).execute(params, true);
    }
}
