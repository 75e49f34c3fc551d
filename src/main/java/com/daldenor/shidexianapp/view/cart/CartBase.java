/*
 * An abstract LinearLayout row that shows one shopping-cart item from a CartData, with subclasses
 * supplying the layout resource and a hook that runs once the child views are looked up. The
 * constructor inflates and binds the views, and bind() then fills in text, images, visibility and
 * activity labels and attaches small listener objects that call back into this row. Toggling
 * selection flips the local flag first, sends it to the server and reverts it on failure. The plus
 * and minus buttons send an add or decrease request and change the stored count only after the
 * server reports success, then post event-bus messages so other views can refresh. cartData is set
 * by bind() and read by every handler, so bind() must run before any click is handled.
 */
package com.daldenor.shidexianapp.view.cart;

import android.content.Context;
import android.content.Intent;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.plus.Logger;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.CartRefreshEvent;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.cart.TextWrapper;
import com.daldenor.shidexianapp.model.CartData;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CartBase extends LinearLayout {
    TextView cartCacheText;
    View layoutCheckbox;
    ImageView checkboxImage;
    TextView sellTypeText;
    ImageView goodsImage;
    TextView goodsNameText;
    TextView tipsDateText;
    TextView unitText;
    TextView memberPriceText;
    View jiaJianLayout;
    ImageView jianButton;
    TextView countText;
    TextView salesText;
    ImageView jiaButton;
    ImageView salesPromotionImage;
    ImageView sellTodayImage;
    LinearLayout activityLabelLayout;
    View centerLayout;
    CartData cartData;
    private Drawable promotionBackground;

    public CartBase(Context context) {
        super(context);
        // getLayoutId() and, through findViews(), onViewsBound() run while this constructor is
        // still executing, so subclass field initialisers have not run yet and the overrides must
        // not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        findViews();
    }

    protected abstract int getLayoutId();

    protected void findViews() {
        cartCacheText = (TextView) findViewById(R.id.tv_cart_cache);

        layoutCheckbox = findViewById(R.id.layout_checkbox);
        checkboxImage = (ImageView) findViewById(R.id.img_checkbox);
        sellTypeText = (TextView) findViewById(R.id.tv_sell_type);
        goodsImage = (ImageView) findViewById(R.id.iv_good_picture);
        goodsNameText = (TextView) findViewById(R.id.tv_good_name);
        tipsDateText = (TextView) findViewById(R.id.txt_tips_date);
        unitText = (TextView) findViewById(R.id.txt_unit);
        memberPriceText = (TextView) findViewById(R.id.txt_price_member);
        jiaJianLayout = findViewById(R.id.layout_jia_and_jian);
        jianButton = (ImageView) findViewById(R.id.iv_jian);
        countText = (TextView) findViewById(R.id.txt_count);
        salesText = (TextView) findViewById(R.id.iv_sales);
        jiaButton = (ImageView) findViewById(R.id.iv_jia);
        salesPromotionImage = (ImageView) findViewById(R.id.iv_sales_promotion);
        // The layout's own background is captured here, before bind() can replace it with the
        // presell icon, so that a non-presell item can restore it when the row is bound again.
        promotionBackground = salesPromotionImage.getBackground();
        sellTodayImage = (ImageView) findViewById(R.id.iv_sell_today);
        activityLabelLayout = (LinearLayout) findViewById(R.id.ll_activity_label);
        centerLayout = findViewById(R.id.layout_center);

        onViewsBound();
    }

    protected abstract void onViewsBound();

    /**
     * The argument must be a CartData, or the cast throws ClassCastException; every later handler
     * reads the item stored here.
     */
    public void bind(Object object) {
        cartData = (CartData) object;

        refreshCheckbox();
        layoutCheckbox.setOnClickListener(CartCheckClickListener.create(this));
        goodsImage.setOnClickListener(CartDetailsClickListener.create(this));

        // The image path is kept as a tag on the name view, so the picture is reloaded only when
        // the path changes; on the first bind the tag is null and the image always loads.
        if (goodsNameText.getTag() == null || !goodsNameText.getTag().toString().equals(cartData.getGoods_img())) {
            // The URL is the image host, a slash, the item's path, the resize suffix and "300".
            ImageLoader.displayWithTransform(getContext(), ShopHelper.imageHost + "/" + cartData.getGoods_img() + ShopHelper.resizeSuffix + "300", goodsImage, 2);
            goodsNameText.setTag(cartData.getGoods_img());
        }

        goodsNameText.setText(cartData.getGoods_name());
        if (cartData.getIs_presell().equals("1")) {
            sellTypeText.setText("预售");
            sellTypeText.setBackgroundResource(R.drawable.shape_solid_blue);
            sellTypeText.setVisibility(View.VISIBLE);
            salesPromotionImage.setBackground(getResources().getDrawable(R.drawable.icon_presell));
            salesPromotionImage.setVisibility(View.VISIBLE);
            //预售状态
            String delivery_time = cartData.getPreselltimeres().getDelivery_time();
            // A null or empty delivery time hides the earliest-delivery tip.
            if (delivery_time == null || delivery_time.equals("")) {
                tipsDateText.setVisibility(View.GONE);
            } else {
                tipsDateText.setVisibility(View.VISIBLE);
                Date date = AppUtils.parseDate(cartData.getPreselltimeres().getDelivery_time());
                // Date.getMonth() counts from zero, so one is added; a delivery date in March
                // gives 2 + 1, which is shown as "3月".
                String delivery_time_formatted = (date.getMonth() + 1) + "月" + date.getDate() + "日配送";
                tipsDateText.setText("最早" + delivery_time_formatted);
            }
        } else {
            sellTypeText.setBackgroundResource(R.drawable.shape_solid_75a342);
            sellTypeText.setText("现售");
            // Non-presell rows hide the type label and put back the background captured in
            // findViews().
            sellTypeText.setVisibility(View.GONE);
            salesPromotionImage.setBackground(promotionBackground);
            tipsDateText.setVisibility(View.GONE);
        }
        try {
            // The low-stock text shows only when stock parses below 4: "3" shows it and "4" hides
            // it, while a non-numeric or missing value throws and ends up hidden.
            cartCacheText.setVisibility(Integer.parseInt(cartData.getGoods_stock()) < 4 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            cartCacheText.setVisibility(View.GONE);
        }

        //  多送
        if (cartData.getGiving().equals("0") || cartData.getGiving().equals("4")) {
            // 金额
            float pp = AppUtils.parseFloat(cartData.getPromote_price(), 0f);
            // When giving is "0" or "4", the promote price is shown only if it parses to non-zero;
            // a value of "0" or one that cannot be parsed (default 0f) falls back to the regular
            // price.
            if (pp == 0f) {
                memberPriceText.setText(cartData.getGoods_price());
            } else {
                memberPriceText.setText(cartData.getPromote_price());
            }
        } else {
            memberPriceText.setText(cartData.getGoods_price());
        }


        // INVISIBLE rather than GONE keeps the checkbox's space, so rows with giving "1" stay
        // aligned with the others.
        if (cartData.getGiving().equals("1")) {
            layoutCheckbox.setVisibility(View.INVISIBLE);
        } else {
            layoutCheckbox.setVisibility(View.VISIBLE);
        }

        refreshCountText();

        jiaButton.setOnClickListener(CartIncreaseClickListener.create(this));
        jianButton.setOnClickListener(CartDecreaseClickListener.create(this));

        //  起订数
        if (cartData.getMin_buy_num() < 2) {
            // The minimum-order note appears only from 2 upward; a minimum of 3 shows "起购数量:3份".
            salesText.setVisibility(View.GONE);
        } else {
            salesText.setVisibility(View.VISIBLE);
            salesText.setText("    |    起购数量:" + cartData.getMin_buy_num() + "份");
        }

        //  促销
        String promoteStr = cartData.getPromote_price();
        // The promotion icon is shown for presell items or for a non-empty promote price that
        // parses to non-zero; otherwise it is hidden.
        if (cartData.getIs_presell().equals("1") || (!TextUtils.isEmpty(promoteStr) && AppUtils.parseFloat(promoteStr, 0f) != 0f)) {
            salesPromotionImage.setVisibility(View.VISIBLE);
        } else {
            salesPromotionImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cartData.getSell_to_today_image())) {
            ImageLoader.display(getContext(), cartData.getSell_to_today_image(), sellTodayImage);
            sellTodayImage.setVisibility(View.VISIBLE);
        } else {
            sellTodayImage.setVisibility(View.GONE);
        }
        // Old labels are cleared first so a re-bound row does not keep the labels of its previous
        // item.
        if (activityLabelLayout.getChildCount() > 0) {
            activityLabelLayout.removeAllViews();
        }
        for (int i = 0; i < cartData.getActivity_label().size(); i++) {
            View labelView = View.inflate(getContext(), R.layout.item_activity_label, null);
            TextView activity_lable = (TextView) labelView.findViewById(R.id.tv_activity_lable);
            ImageView te = (ImageView) labelView.findViewById(R.id.iv_activity_te);
            // A label containing "不" also shows the extra icon on its label view.
            if (cartData.getActivity_label().get(i).toString().contains("不")) {
                te.setVisibility(View.VISIBLE);
            }
            activity_lable.setText("" + cartData.getActivity_label().get(i));
            activityLabelLayout.addView(labelView);
        }
    }

    /**
     * The selection is flipped locally before the request, and the check value sent is read after
     * that flip.
     */
    final void toggleSelected(View view) {
        cartData.setSelected(!cartData.isSelected());

        ShopHelper.updateCartCheck(getContext(), cartData.getRec_id(), cartData.getIs_check(), new AjaxRequest.ResponseCallback() {

            @Override
            public void getJsonCallBack(int state, String info) {

                try {
                    JSONObject jsonObject = new JSONObject(info);

                    // On status 1 the raw response is posted as a TextWrapper; any other status
                    // undoes the flip, redraws the checkbox and shows the server's error_msg.
                    if (jsonObject.getInt("status") == 1) {
                        EventBusHelper.post(new TextWrapper(info));
                    } else {
                        cartData.setSelected(!cartData.isSelected());
                        refreshCheckbox();
                        AppUtils.showToast(getContext(), jsonObject.getString("error_msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getError(int state) {
                // On a network error the flip is undone so the checkbox matches its state before
                // the click.
                cartData.setSelected(!cartData.isSelected());
                refreshCheckbox();
            }
        });
    }

    final void openGoodsDetails(View view) {
        Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
        intent.putExtra("goods_id", cartData.getGoods_id());
        getContext().startActivity(intent);
    }

    final void onIncreaseClick(View view) {
        updateGoodsNumber(ShopHelper.cartActionAdd, "1");
    }

    void onDecreaseClick(View view) {
        // The count is compared with the minimum order: with a minimum of 3, a count of 4 sends a
        // decrease, while a count of 3 asks for confirmation, and confirming calls
        // decreaseCount().
        if (Integer.parseInt(cartData.getGoods_number()) > cartData.getMin_buy_num()) {
            updateGoodsNumber(ShopHelper.cartActionDec, "1");
        } else {
            AppUtils.showConfirmDialog(getContext(), "确定不要我了么~_~", CartConfirmListener.create(this));
        }
    }

    final void decreaseCount() {
        updateGoodsNumber(ShopHelper.cartActionDec, "1");
    }

    public void updateGoodsNumber(final String operate, String num){

        // Nothing is sent when the user is not logged in.
        if(ShopHelper.redirectIfNotLogin(ShopHelper.application)){
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(getContext(), ShopHelper.userIdKey));
        params.put("goods_id", cartData.getGoods_id());
        params.put("operate", operate);
        params.put("num", num);

        String s = cartData.getIs_quota();
        // A quota value other than null, empty or "0" marks the request as a quota purchase and
        // sends that value as act_id.
        if (s != null && !s.equals("") && !s.equals("0")) {
            params.put("act_type", "is_quota");
            params.put("act_id", s);
        }

        // A non-empty act_id from the item replaces any quota act_id put above, because
        // HashMap.put overwrites the earlier value.
        if (!TextUtils.isEmpty(cartData.getAct_id())) {
            params.put("act_id", cartData.getAct_id());
        }

        AjaxRequest ajaxRequest = new AjaxRequest(getContext(), ShopHelper.apiBase + ShopHelper.addCartNewPath,
                new AjaxRequest.ResponseCallback() {

                    @Override
                    public void getJsonCallBack(int state, String info) {

                        try {
                            JSONObject jsonObject = new JSONObject(info);

                            if (jsonObject.getString("status").equals("1")) {
                                int goodsNumber = Integer.parseInt(cartData.getGoods_number());

                                if (operate.equals(ShopHelper.cartActionAdd)) {
                                    int minBuyNum = cartData.getMin_buy_num();
                                    // Adding from 0 jumps straight to the minimum order, so with a
                                    // minimum of 5 the count goes 0 → 5; otherwise it goes up by
                                    // one, even though the request always sends "1".
                                    goodsNumber = goodsNumber == 0 ? minBuyNum : ++goodsNumber;
                                    cartData.setGoods_number("" + goodsNumber);
                                    EventBusHelper.post(goodsImage);

                                    ShopHelper.logUserAction("shopping_car", "", "shoppingcart", "goodsid:" + cartData.getGoods_id() + ";");
                                } else if (operate.equals(ShopHelper.cartActionDec)) {
                                    int minBuyNum = cartData.getMin_buy_num();
                                    // Decreasing at the minimum drops the count to 0, so with a
                                    // minimum of 3 the count goes 3 → 0 and 4 → 3; the stored
                                    // value is clamped so it never goes below 0.
                                    goodsNumber = goodsNumber == minBuyNum ? 0 : --goodsNumber;
                                    cartData.setGoods_number("" + (goodsNumber < 0 ? 0 : goodsNumber));
                                }

                                // The new count is recorded per goods id, split by whether the
                                // item has a quota.
                                ShopHelper.setCountByType(hasQuota(cartData), cartData.getGoods_id(), Integer.parseInt(cartData.getGoods_number()));

                                // The server's total number and amount are posted as a pair,
                                // followed by a general refresh event.
                                EventBusHelper.post(new StringPair(jsonObject.getString("number"),
                                        jsonObject.getString("amount")));
                                EventBusHelper.post(new CartRefreshEvent());
                                refreshCountText();
                            } else {
                                AppUtils.showToast(getContext(), jsonObject.getString("error_msg"));
                            }
                        } catch (Exception e){
                            Logger.logError(e.toString());
                        }
                    }

                    // Network errors are ignored, so the displayed count stays unchanged.
                    @Override
                    public void getError(int state) {

                    }
                }, 1 ,false);
        ajaxRequest.execute(params, true);
    }

    private void refreshCountText() {
        cartData.setGoods_number(cartData.getGoods_number());
        countText.setText(String.valueOf(cartData.getGoods_number()));
    }

    private void refreshCheckbox() {
        if (cartData.isSelected()) {
            checkboxImage.setImageResource(R.drawable.icon_checkbox_on);
        } else {
            checkboxImage.setImageResource(R.drawable.icon_checkbox_off);
        }
    }

    /**
     * Uses the same rule as the request parameters: any quota value other than null, empty or "0"
     * counts as a quota.
     */
    boolean hasQuota(CartData cartData) {
        String s = cartData.getIs_quota();
        if (s != null && !s.equals("") && !s.equals("0")) {
            return true;
        }
        return false;
    }
}
