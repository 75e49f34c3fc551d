/*
 * Binds one goods record into a UniversalGoodsView card inflated from the templates4 layout. The
 * constructor inflates the template once, looks up the views that bind toggles, and keeps the
 * sales badge's original background. bind sets the name, brief, image, cart state and price, then
 * chooses the sales badge and shows or hides three label images, the stock overlay and a spec unit
 * text. markBooking is the cart callback that can flag the bound record as booked.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePreferredGoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.UniversalGoodsView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyHomePreferred1Line2Goods extends ClassifyHomeBase {

    protected UniversalGoodsView goodsView;
    private ImageView salesImage;
    private Drawable salesBackground;
    private RelativeLayout stockLayout;
    private TextView unitText;
    private ImageView dailyDealImage;
    private ImageView titleImage;
    private ImageView sellTodayImage;

    public ClassifyHomePreferred1Line2Goods(Context context) {
        super(context);
        this.goodsView = (UniversalGoodsView) findViewById(R.id.root);
        this.goodsView.inflateLayout(R.layout.item_subject_goods_templates4);
        setBackgroundColor(Color.parseColor("#f4f4f4"));

        this.stockLayout = (RelativeLayout) goodsView.findCachedView(R.id.rl_stock);
        this.salesImage = (ImageView) this.goodsView.findCachedView(R.id.iv_sales);
        // Kept before any bind replaces the badge background, because the plain-promotion branch
        // sets it back to exactly this drawable.
        this.salesBackground = this.salesImage.getBackground();
        this.unitText = (TextView) this.goodsView.findCachedView(R.id.txt_unit);
        this.dailyDealImage = (ImageView) this.goodsView.findCachedView(R.id.iv_ri_xian_da);
        this.titleImage = (ImageView) this.goodsView.findCachedView(R.id.iv_goods_title_img);
        this.sellTodayImage = (ImageView) this.goodsView.findCachedView(R.id.iv_sell_today);
        goodsView.findCachedView(R.id.txt_tips_date);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_goods;
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);
        GoodsData g = ((ClassifyHomePreferredGoodsData) data).getGoodsData();
        // The image URL joins imageHost, "/", the original image path, resizeSuffix and "300".
        this.goodsView.setGoodsId(g.getGoods_id())
                .setName(g.getGoods_name())
                .setBrief(g.getGoods_brief())
                .setDetailsClickListener()
                .setImageUrl(ShopHelper.imageHost + "/" + g.getOriginal_img() + ShopHelper.resizeSuffix + "300");

        // Three backgrounds go to setCartState in this order. Only the first entry differs from
        // the single-goods card, so the cart controls use a different drawable there.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.selector_bg_pink_with_big_round_press_grey);
        list.add(R.drawable.selector_bg_pink_with_round_press_grey);
        list.add(R.drawable.shape_bg_grey2_with_2dp_round);
        // The lambda passes the callback arguments and this goods record to markBooking. The
        // current cart count comes from ShopHelper.getCountByType(false, goods id).
        goodsView.setCartState(objects -> markBooking(g, objects),
                ShopHelper.getCountByType(false, g.getGoods_id()),
                g.getGoods_number(), g.getMin_buy_num(), g.isBooking(), null, null, list, g.getSpec_unit());

        // promote_user_rank must be non-null for the equals("2") test that yields the third
        // argument.
        this.goodsView.setPrice(g.getMarket_price(),
                g.getPromote_price(),
                g.getPromote_user_rank().equals("2"),
                String.valueOf(g.getTrue_vip_price()),
                String.valueOf(g.getVip_price()),
                true, g.getBuy_now_status(), g.getBuy_now_price());


        // Priority order: a non-zero promote price with buy_now_status not "3" plus is_presell "1"
        // gives the combined icon. The same price test alone restores the saved background,
        // presell alone gives the presell icon, and otherwise the badge is hidden. A promote price
        // "0" with is_presell "1" therefore shows only the presell icon.
        if (!TextUtils.isEmpty(g.getPromote_price()) &&
                AppUtils.parseFloat(g.getPromote_price(), 0) != 0 &&
                (TextUtils.isEmpty(g.getBuy_now_status()) || !g.getBuy_now_status().trim().equals("3")) &&
                "1".equals(g.getIs_presell())) {
            salesImage.setBackground(this.getResources().getDrawable(R.drawable.icon_promote_and_presell));
            salesImage.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(g.getPromote_price()) &&
                AppUtils.parseFloat(g.getPromote_price(), 0) != 0 &&
                (TextUtils.isEmpty(g.getBuy_now_status()) || !g.getBuy_now_status().trim().equals("3"))) {
            salesImage.setBackground(salesBackground);
            salesImage.setVisibility(View.VISIBLE);
        } else if ("1".equals(g.getIs_presell())) {
            salesImage.setBackground(this.getResources().getDrawable(R.drawable.icon_presell));
            salesImage.setVisibility(VISIBLE);
        } else {
            salesImage.setVisibility(View.GONE);
        }

        // Each label image is shown only for a non-empty URL and hidden otherwise, so a rebind
        // clears images left from an earlier record.
        if (!TextUtils.isEmpty(g.getHorn_label_list_img())) {
            ImageLoader.display(getContext(), g.getHorn_label_list_img(), dailyDealImage);
            dailyDealImage.setVisibility(View.VISIBLE);
        } else {
            dailyDealImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(g.getTitle_label_list_img())) {
            ImageLoader.display(getContext(), g.getTitle_label_list_img(), titleImage);
            titleImage.setVisibility(View.VISIBLE);
        } else {
            titleImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(g.getSell_to_today_image())) {
            ImageLoader.display(getContext(), g.getSell_to_today_image(), sellTodayImage);
            sellTodayImage.setVisibility(View.VISIBLE);
        } else {
            sellTodayImage.setVisibility(View.GONE);
        }


        // The out-of-stock layout shows when goods_number parses to 0, including unparsable values
        // that fall back to the 0 default given here.
        if (AppUtils.parseInt(g.getGoods_number(), 0) != 0) {
            stockLayout.setVisibility(View.GONE);
        } else {
            stockLayout.setVisibility(View.VISIBLE);
        }


        // The unit text appears only when both spec_value and spec_unit are non-empty. They are
        // joined without a separator, so "500" and "g" give "500g".
        if (!TextUtils.isEmpty(g.getSpec_value()) && !TextUtils.isEmpty(g.getSpec_unit())) {
            unitText.setText(g.getSpec_value() + g.getSpec_unit());
            unitText.setVisibility(View.VISIBLE);
        } else {
            unitText.setVisibility(View.GONE);
        }
    }

    /**
     * objects must hold at least one element, since only the first is read. When its string form
     * is "booking", the bound record's is_booking is set to "1".
     */
    static void markBooking(GoodsData g, Object[] objects) {
        if (objects[0].toString().equals("booking")) {
            g.setIs_booking("1");
        }
    }
}
