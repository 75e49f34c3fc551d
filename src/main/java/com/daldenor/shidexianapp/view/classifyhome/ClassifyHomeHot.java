/*
 * Shows one featured good as a card in a three-column grid, built on a UniversalGoodsView that is
 * filled with the templates6 layout. The constructor looks up the cached badge, stock, unit and
 * image views once and replaces the base's white background with light grey. bind first sets
 * margins through the base, then passes name, image, cart state and prices to the goods view. It
 * then sets each badge's visibility from the GoodsData and finally picks side margins from the
 * item's column.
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
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeHotData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.UniversalGoodsView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyHomeHot extends ClassifyHomeBase {
    /**
     * Card container whose side margins bind changes by column.
     */
    View itemRoot;
    protected UniversalGoodsView goodsView;
    private TextView dateView;
    private RelativeLayout stockLayout;
    private ImageView salesIcon, hornLabelView, sellTodayView, titleImageView;
    /**
     * Background of iv_sales as inflated, restored for plain promotions.
     */
    private Drawable salesIconDefault;
    private TextView unitView;


    public ClassifyHomeHot(Context context) {
        super(context);
        // The base constructor has already inflated item_subject_goods and run initViews; the root
        // view here is a UniversalGoodsView that receives the template layout.
        goodsView = (UniversalGoodsView) findViewById(R.id.root);
        goodsView.inflateLayout(R.layout.item_subject_goods_templates6);
        dateView = (TextView) goodsView.findViewById(R.id.txt_tips_date);
        // Overrides the white set by the base constructor.
        setBackgroundColor(Color.parseColor("#f4f4f4"));

        stockLayout = (RelativeLayout) goodsView.findCachedView(R.id.rl_stock);
        salesIcon = (ImageView) goodsView.findCachedView(R.id.iv_sales);
        salesIconDefault = salesIcon.getBackground();
        unitView = (TextView) goodsView.findCachedView(R.id.txt_unit);
        hornLabelView = (ImageView) goodsView.findCachedView(R.id.iv_ri_xian_da);
        titleImageView = (ImageView) goodsView.findCachedView(R.id.iv_goods_title_img);
        sellTodayView = (ImageView) goodsView.findCachedView(R.id.iv_sell_today);

        itemRoot = goodsView.findCachedView(R.id.fuck);
        goodsView.findCachedView(R.id.txt_tips_date);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_goods;
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);

        final GoodsData goods = ((ClassifyHomeHotData) data).getGoods();
        // The image is the promote image path with resize 300.
        goodsView.setGoodsId(goods.getGoods_id()).setName(goods.getGoods_name()).setBrief(goods.getGoods_brief()).setDetailsClickListener().setImageUrl(ShopHelper.imageHost + "/" + goods.getPromote_image() + ShopHelper.resizeSuffix + "300");

        // Three drawables handed to setCartState in this order.
        List<Integer> preference = new ArrayList<>();
        preference.add(R.drawable.selector_bg_pink_with_big_round_press_grey);
        preference.add(R.drawable.selector_bg_pink_with_round_press_grey);
        preference.add(R.drawable.shape_bg_grey2_with_2dp_round);
        // The callback marks the good as booking when the cart widget reports "booking"; the
        // current cart count for this good comes from ShopHelper.getCountByType.
        goodsView.setCartState(os -> markBooking(goods, os), ShopHelper.getCountByType(false, goods.getGoods_id()), goods.getGoods_number(),goods.getMin_buy_num(), goods.isBooking(), null, null, preference,goods.getSpec_unit());

        // The third argument is true only when promote_user_rank equals "2".
        goodsView.setPrice(goods.getMarket_price(), goods.getPromote_price(), goods.getPromote_user_rank().equals("2"), String.valueOf(goods.getTrue_vip_price()), String.valueOf(goods.getVip_price()), true, goods.getBuy_now_status(), goods.getBuy_now_price());
        // The first matching branch wins: promotion plus presell, promotion alone with
        // buy_now_status other than "3", then presell alone. Example: promote price "9.9",
        // buy_now_status "3" and is_presell "1" fail the first two tests and get the presell icon.
        if (!TextUtils.isEmpty(goods.getPromote_price()) && AppUtils.parseFloat(goods.getPromote_price(), 0) != 0 && (TextUtils.isEmpty(goods.getBuy_now_status()) || !goods.getBuy_now_status().trim().equals("3")) && "1".equals(goods.getIs_presell())) {
            salesIcon.setBackground(getResources().getDrawable(R.drawable.icon_promote_and_presell));
            salesIcon.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(goods.getPromote_price()) && AppUtils.parseFloat(goods.getPromote_price(), 0) != 0 && (TextUtils.isEmpty(goods.getBuy_now_status()) || !goods.getBuy_now_status().trim().equals("3"))) {
            salesIcon.setBackground(salesIconDefault);
            salesIcon.setVisibility(View.VISIBLE);
        } else if ("1".equals(goods.getIs_presell())) {
            salesIcon.setBackground(getResources().getDrawable(R.drawable.icon_presell));
            salesIcon.setVisibility(View.VISIBLE);
        } else {
            salesIcon.setVisibility(View.GONE);
        }
        // 角标
        if (!TextUtils.isEmpty(goods.getHorn_label_list_img())) {
            ImageLoader.display(getContext(), goods.getHorn_label_list_img(), hornLabelView);
            hornLabelView.setVisibility(View.VISIBLE);
        } else {
            hornLabelView.setVisibility(View.GONE);
        }
        // 标题图片
        if (!TextUtils.isEmpty(goods.getTitle_label_list_img())) {
            ImageLoader.display(getContext(), goods.getTitle_label_list_img(), titleImageView);
            titleImageView.setVisibility(View.VISIBLE);
        } else {
            titleImageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(goods.getSell_to_today_image())) {
            ImageLoader.display(getContext(), goods.getSell_to_today_image(), sellTodayView);
            sellTodayView.setVisibility(View.VISIBLE);
        } else {
            sellTodayView.setVisibility(View.GONE);
        }

        // 判断库存量，显示缺货
        Integer stockInt = AppUtils.parseInt(goods.getGoods_number(), 0);
        // A count that comes out as 0 shows the out-of-stock overlay; any other value hides it.
        if (stockInt != 0) {
            stockLayout.setVisibility(View.GONE);
        } else {
            stockLayout.setVisibility(View.VISIBLE);
        }
        // 规格单位
        if (!TextUtils.isEmpty(goods.getSpec_value()) && !TextUtils.isEmpty(goods.getSpec_unit())) {
            unitView.setText(goods.getSpec_value() + goods.getSpec_unit());
            unitView.setVisibility(View.VISIBLE);
        } else {
            unitView.setVisibility(View.GONE);
        }
        ClassifyHomeHotData data1 = (ClassifyHomeHotData) data;
        LayoutParams layoutParams = (LayoutParams) itemRoot.getLayoutParams();
        // The column is position % 3: 0 gets 10dp on the left, 1 gets 5dp on each side, 2 gets
        // 10dp on the right. Position 7 gives 1, the middle column.
        if (data1.getPosition() % 3 != 1) {
            if (data1.getPosition() % 3 == 0) {
                layoutParams.leftMargin = AppUtils.dpToPx(getContext(), 10);
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = AppUtils.dpToPx(getContext(), 10);
            }

        } else {
            layoutParams.leftMargin = AppUtils.dpToPx(getContext(), 5);
            layoutParams.rightMargin = AppUtils.dpToPx(getContext(), 5);
        }
        itemRoot.setLayoutParams(layoutParams);
    }


    /**
     * Receives the cart widget's callback array; only a first element whose text is "booking" sets
     * is_booking to "1", and any other value leaves the good unchanged.
     */
    static void markBooking(GoodsData goods, Object[] os) {
        if (os[0].toString().equals("booking")) {
            goods.setIs_booking("1");
        }
    }
}
