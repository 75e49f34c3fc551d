/*
 * Binds one goods record to a product card built from a UniversalGoodsView template. The
 * constructor inflates the template once, looks up the sub-views that bind later toggles, and
 * saves the sales badge's original background. bind fills the name, brief, image, cart state and
 * price through the goods view. It then picks the sales badge, shows or hides three optional label
 * images and the stock overlay, and rebuilds the activity label row. markBooking is the cart
 * callback that can mark the bound goods record as booked.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeOneGoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.UniversalGoodsView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyHomeOneGoods extends ClassifyHomeBase {

    protected UniversalGoodsView goodsView;
    private ImageView salesImage;
    private Drawable salesDefaultBackground;
    private LinearLayout activityLabelLayout;
    private RelativeLayout stockLayout;
    private ImageView dailyDealImage;
    private ImageView titleImage;
    private ImageView sellTodayImage;

    public ClassifyHomeOneGoods(Context context) {
        super(context);
        this.goodsView = (UniversalGoodsView) findViewById(R.id.root);
        this.goodsView.inflateLayout(R.layout.item_subject_goods_templates5);
        setBackgroundColor(Color.parseColor("#f4f4f4"));

        this.stockLayout = (RelativeLayout) goodsView.findCachedView(R.id.rl_stock);
        this.salesImage = (ImageView) this.goodsView.findCachedView(R.id.iv_sales);
        // Saved before any bind changes the badge, because the plain-promotion branch restores
        // exactly this drawable.
        this.salesDefaultBackground = this.salesImage.getBackground();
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
        GoodsData g = ((ClassifyHomeOneGoodsData) data).getGoods();

        // The image URL is imageHost + "/" + original image path + resizeSuffix + "300", so for a
        // path "a.jpg" it ends in "/a.jpg" followed by the suffix and "300".
        this.goodsView.setGoodsId(g.getGoods_id())
                .setName(g.getGoods_name())
                .setBrief(g.getGoods_brief())
                .setDetailsClickListener()
                .setImageUrl(ShopHelper.imageHost + "/" + g.getOriginal_img() + ShopHelper.resizeSuffix + "300");

        // Three background drawables are handed to setCartState in this order; how each one is
        // used is decided inside UniversalGoodsView.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.selector_bg_red_with_2dp_round_press_grey);
        list.add(R.drawable.selector_bg_pink_with_round_press_grey);
        list.add(R.drawable.shape_bg_grey2_with_2dp_round);
        // The cart count comes from ShopHelper.getCountByType(false, goods id). The lambda
        // forwards the callback arguments, together with this goods record, to markBooking.
        goodsView.setCartState(objects -> markBooking(g, objects),
                ShopHelper.getCountByType(false, g.getGoods_id()),
                g.getGoods_number(), g.getMin_buy_num(), g.isBooking(), null, null, list, g.getSpec_unit());

        // The third argument is true only when promote_user_rank equals "2"; that field must be
        // non-null here, or equals throws.
        this.goodsView.setPrice(g.getMarket_price(),
                g.getPromote_price(),
                g.getPromote_user_rank().equals("2"),
                String.valueOf(g.getTrue_vip_price()),
                String.valueOf(g.getVip_price()),
                true, g.getBuy_now_status(), g.getBuy_now_price());


        // The badge is chosen in priority order. A non-zero promote price with buy_now_status not
        // "3" and is_presell "1" shows the combined icon. The same price test alone restores the
        // saved background. Presell alone shows the presell icon, and anything else hides the
        // badge. For example, promote price "0" with is_presell "1" fails the first two tests and
        // gets the presell icon.
        if (!TextUtils.isEmpty(g.getPromote_price()) &&
                AppUtils.parseFloat(g.getPromote_price(), 0) != 0 &&
                (TextUtils.isEmpty(g.getBuy_now_status()) || !g.getBuy_now_status().trim().equals("3")) &&
                "1".equals(g.getIs_presell())) {
            salesImage.setBackground(this.getResources().getDrawable(R.drawable.icon_promote_and_presell));
            salesImage.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(g.getPromote_price()) &&
                AppUtils.parseFloat(g.getPromote_price(), 0) != 0 &&
                (TextUtils.isEmpty(g.getBuy_now_status()) || !g.getBuy_now_status().trim().equals("3"))) {
            salesImage.setBackground(salesDefaultBackground);
            salesImage.setVisibility(View.VISIBLE);
        } else if ("1".equals(g.getIs_presell())) {
            salesImage.setBackground(this.getResources().getDrawable(R.drawable.icon_presell));
            salesImage.setVisibility(VISIBLE);
        }else {
            salesImage.setVisibility(View.GONE);
        }

        // Each of the three label images is shown only when its URL is non-empty and hidden
        // otherwise, so rebinding never leaves an earlier goods' image visible.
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


        // The stock layout appears only when goods_number parses to 0. A value that cannot be
        // parsed falls back to the default 0 passed here and also shows it.
        if (AppUtils.parseInt(g.getGoods_number(), 0) != 0) {
            stockLayout.setVisibility(View.GONE);
        } else {
            stockLayout.setVisibility(View.VISIBLE);
        }
        activityLabelLayout = (LinearLayout) goodsView.findViewById(R.id.ll_activity_label);
        // Old labels are removed first, because bind can run again on the same view and addView
        // would otherwise append to them.
        if (activityLabelLayout.getChildCount() > 0) {
            activityLabelLayout.removeAllViews();
        }
        for (int i = 0; i < g.getActivity_label().size(); i++) {
            View view = View.inflate(getContext(), R.layout.item_activity_label, null);
            TextView tv_special = (TextView) view.findViewById(R.id.tv_activity_lable);
            ImageView iv_classobligation = (ImageView) view.findViewById(R.id.iv_activity_te);
            // Labels whose text contains the character 不 also show the iv_activity_te icon; other
            // labels keep the visibility from the freshly inflated layout.
            if (g.getActivity_label().get(i).toString().contains("不")) {
                iv_classobligation.setVisibility(View.VISIBLE);
            }
            tv_special.setText(g.getActivity_label().get(i) + "");
            activityLabelLayout.addView(view);
        }
    }

    /**
     * Only the first argument is read, so objects must hold at least one element. When its string
     * form is "booking", the bound record's is_booking becomes "1".
     */
    static void markBooking(GoodsData g, Object[] objects) {
        if (objects[0].toString().equals("booking")) {
            g.setIs_booking("1");
        }
    }
}
