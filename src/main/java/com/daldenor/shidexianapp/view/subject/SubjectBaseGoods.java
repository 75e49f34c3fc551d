/*
 * Base for subject blocks that show one goods item through a UniversalGoodsView. initViews asks
 * the subclass for an item layout, inflates it inside the root view, and caches the badge and
 * stock views. applyMargins reads the goods from a SubjectGoodsUseData and pushes name, cart
 * state, price, badges and the stock notice into those views. Subclasses supply getItemLayoutId
 * and add the goods image after calling super.applyMargins.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectGoodsData;
import com.daldenor.shidexianapp.model.subject.SubjectGoodsUseData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.UniversalGoodsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品专辑的基类,处理一些通用的商品逻辑
 */
public abstract class SubjectBaseGoods extends SubjectBase {

    protected SubjectGoodsData.Goods goods;
    private SubjectGoodsUseData goodsUseData;
    protected UniversalGoodsView goodsView;
    private TextView dateText;
    private RelativeLayout stockLayout;//缺货提示
    private ImageView salesImage;//促销/预售标志
    private Drawable salesImageDefault;
    private ImageView riXianDaImage;
    private ImageView titleImage;
    private ImageView sellTodayImage;

    public SubjectBaseGoods(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // In item_subject_goods the root view has to be a UniversalGoodsView for this cast.
        goodsView = (UniversalGoodsView) findViewById(R.id.root);
        goodsView.inflateLayout(getItemLayoutId());
        dateText = (TextView) goodsView.findViewById(R.id.txt_tips_date);
        // initViews runs after the SubjectBase constructor has set a transparent background, so
        // this grey replaces it.
        setBackgroundColor(Color.parseColor("#f4f4f4"));
        stockLayout = (RelativeLayout) goodsView.findCachedView(R.id.rl_stock);
        salesImage = (ImageView) goodsView.findCachedView(R.id.iv_sales);
        // The original badge background is kept so the promotion branch can restore it after an
        // earlier bind set a presell drawable.
        salesImageDefault = salesImage.getBackground();
        riXianDaImage = (ImageView) goodsView.findCachedView(R.id.iv_ri_xian_da);
        titleImage = (ImageView) goodsView.findCachedView(R.id.iv_goods_title_img);
        sellTodayImage = (ImageView) goodsView.findCachedView(R.id.iv_sell_today);

    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);

        goodsUseData = (SubjectGoodsUseData) data;
        goods = goodsUseData.getGoods();

        goodsView.setGoodsId(goods.getId())
                .setName(goods.getGoods_name())
                .setBrief(goods.getGoods_brief())
                .setDetailsClickListener();

        // Three drawables are passed only for goods_type 1. For any other type the list passed to
        // setCartState is empty.
        List<Integer> type = new ArrayList<>();
        if (goodsUseData.getGoods_type() == 1) {

            type.add(R.drawable.selector_bg_pink_with_big_round_press_grey);
            type.add(R.drawable.selector_bg_pink_with_round_press_grey);
            type.add(R.drawable.shape_bg_grey2_with_2dp_round);

        }

        //处理购物车状态
        goodsView.setCartState(
                this::handleBookingEvent,
                ShopHelper.getCountByType(false, goods.getId()),
                goods.getGoods_number(),
                AppUtils.parseInt(goods.getMin_buy_num(), 1),
                goods.isBooking(),
                null,
                null,
                type,
                goods.getSpec_unit()

        );


        // A promote_user_rank of "2" is passed as a boolean flag. A null promote_user_rank throws
        // here.
        goodsView.setPrice(

                goods.getMarket_price(),
                goods.getPromote_price(),
                goods.getPromote_user_rank().equals("2"),
                goods.getTrue_vip_price(),
                goods.getVip_price(),
                true,
                goods.getBuy_now_status(),
                goods.getBuy_now_price()
        );

        /**
         * 促销标志的显示逻辑
         */
        if (!TextUtils.isEmpty(goods.getPromote_price())
                && AppUtils.parseFloat(goods.getPromote_price(), 0F) != 0F
                && !(!TextUtils.isEmpty(goods.getBuy_now_status()) && goods.getBuy_now_status().trim().equals("3"))) {
            // Promotion badge: promote price non-empty and parsing to nonzero (unparsable counts
            // as 0), and buy_now_status, trimmed, not "3". It is checked before presell, so a
            // promoted presell item takes this branch and gets the combined badge.
            if ("1".equals(goods.getIs_presell())) {
                salesImage.setBackground(getResources().getDrawable(R.drawable.icon_promote_and_presell));
            } else {
                salesImage.setBackground(salesImageDefault);
            }
            salesImage.setVisibility(VISIBLE);
        } else if ("1".equals(goods.getIs_presell())) {
            salesImage.setBackground(getResources().getDrawable(R.drawable.icon_presell));
            salesImage.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(goods.getPromote_price())
                && AppUtils.parseFloat(goods.getPromote_price(), 0F) != 0F
                && !(!TextUtils.isEmpty(goods.getBuy_now_status()) && goods.getBuy_now_status().trim().equals("3"))
                && "1".equals(goods.getIs_presell())
                ) {
            salesImage.setBackground(getResources().getDrawable(R.drawable.icon_promote_and_presell));
            salesImage.setVisibility(VISIBLE);
        } else {
            // Reached when there is no qualifying promotion and is_presell is not "1".
            salesImage.setVisibility(GONE);
        }

        /**
         * 角标图、标题图以及sell_to_today_image的显示逻辑
         */
        if (!TextUtils.isEmpty(goods.getHorn_label_list_img())) {
            // Each label image is shown or hidden on every bind, so a block bound again never
            // keeps the previous goods' images.
            riXianDaImage.setVisibility(VISIBLE);
            ImageLoader.display(getContext(), goods.getHorn_label_list_img(), riXianDaImage);
        } else {
            riXianDaImage.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(goods.getTitle_label_list_img())) {
            ImageLoader.display(getContext(), goods.getTitle_label_list_img(), titleImage);
            titleImage.setVisibility(VISIBLE);
        } else {
            titleImage.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(goods.getSell_to_today_image())) {
            ImageLoader.display(getContext(), goods.getSell_to_today_image(), sellTodayImage);
            sellTodayImage.setVisibility(VISIBLE);
        } else {
            sellTodayImage.setVisibility(GONE);
        }

        /**
         * 缺货提示的处理逻辑
         */
        if (AppUtils.parseInt(goods.getGoods_number(), 0) != 0) {
            // The stock-out notice shows when goods_number gives 0, with 0 passed to
            // AppUtils.parseInt as the fallback.
            stockLayout.setVisibility(GONE);
        } else {
            stockLayout.setVisibility(VISIBLE);

        }

    }

    /**
     * Cart-state callback from goodsView. When the first element's text is "booking", it sets
     * is_booking to "1" on the bound goods. objects needs a non-null first element.
     */
    final void handleBookingEvent(Object objects[]) {
        if (objects[0].toString().equals("booking")) {
            goods.setIs_booking("1");
        }
    }

    /**
     * 子类继承这个基类的时候直接指定Item视图的资源ID即可
     */
    protected abstract int getItemLayoutId();

    @Override
    protected int getLayoutId() {
        // All goods blocks share this outer layout. Only the inner item layout from
        // getItemLayoutId differs.
        return R.layout.item_subject_goods;
    }


}
