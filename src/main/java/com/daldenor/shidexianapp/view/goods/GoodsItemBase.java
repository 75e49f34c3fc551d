/*
 * Base row view for a single goods item in a list. The constructor inflates the subclass layout
 * through inflateContent and looks up the shared name, picture and sell-today views. It then lets
 * the subclass find its own views through findSubViews. bindData turns one of three input types
 * into a GoodsData and fills the shared views. Subclasses override bindData, call super first, and
 * then read the goodsData field it leaves behind.
 */
package com.daldenor.shidexianapp.view.goods;

import android.content.Context;
import android.plus.ImageLoader;
import android.plus.AppUtils;
import android.plus.Logger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.CartData;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.model.OrderDetailData;
import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 * 商品列表中单个商品Item的Base,抽离出单个商品对外的公共方法和属性
 */
public abstract class GoodsItemBase extends LinearLayout {

    /**
     * Set on every successful bindData. For a GoodsData input this is the caller's own instance,
     * so a subclass that changes it, such as by replacing vip_price, writes into the caller's
     * object. Cart and order inputs get a fresh copy.
     */
    protected GoodsData goodsData;
    private View redPackLine;
    protected TextView nameText;
    protected ImageView pictureView;
    protected ImageView sellTodayView;
    protected LayoutInflater inflater;

    public GoodsItemBase(Context context) {
        super(context);
        // Created before initViews because subclasses inflate through it. initViews runs inside
        // this super constructor, so any field a subclass assigns in findSubViews must have no
        // initializer, or that initializer will overwrite it once this constructor returns.
        inflater = LayoutInflater.from(context);
        initViews();
    }

    protected void initViews() {
        // Must come first, because the findViewById calls below search the tree that the subclass
        // inflates here.
        inflateContent();
        nameText = (TextView) findViewById(R.id.tv_good_name);
        pictureView = (ImageView) findViewById(R.id.iv_good_picture);
        sellTodayView =  (ImageView) findViewById(R.id.iv_sell_today);
        redPackLine = findViewById(R.id.v_order_check_red_pack_line);

        // Runs last, so subclasses see the fully inflated tree and the shared views already found.
        findSubViews();
    }

    protected abstract void inflateContent();

    protected abstract void findSubViews();


    /**
     * @param object 可传入
     *               {@link OrderDetailData.GoodslistBean}
     *               {@link CartData}
     *               {@link GoodsData}
     *               三种对象来初始化商品数据
     */
    public void bindData(Object object) {
        Logger.debug("GoodItmeBase onSetUpView");

        // Each branch ends with goodsData set, and the view code after the chain relies on that.
        if (object instanceof GoodsData) {
            goodsData = (GoodsData) object;
        } else if (object instanceof CartData) {
            CartData cartData = (CartData) object;
            goodsData = new GoodsData();
            goodsData.setName(cartData.getGoods_name());
            // Float.parseFloat throws on a null or non-numeric goods_price, which aborts the bind
            // before any view is touched.
            goodsData.setVip_price(Float.parseFloat(cartData.getGoods_price()));
            goodsData.setPromote_price(cartData.getPromote_price());
            goodsData.setGoods_img(cartData.getGoods_img());
            goodsData.setGoods_number(cartData.getGoods_number());
            goodsData.setGiving(cartData.getIs_gift());
            goodsData.setSell_to_today_image(cartData.getSell_to_today_image());
            // The market price is the sum of bonus price and goods price as computed by
            // AppUtils.add2, stored as a String.
            goodsData.setMarket_price(AppUtils.add2(cartData.getBonus_price(), cartData.getGoods_price()) + "");
        } else if (object instanceof OrderDetailData.GoodslistBean) {
            // The local variable shadows the field, which is why the field is written through
            // this.goodsData below.
            OrderDetailData.GoodslistBean goodsData = (OrderDetailData.GoodslistBean) object;
            this.goodsData = new GoodsData();
            this.goodsData.setName(goodsData.getGoods_name());
            this.goodsData.setVip_price(Float.parseFloat(goodsData.getGoods_price()));
            this.goodsData.setPromote_price(goodsData.getPromote_price());
            this.goodsData.setGoods_img(goodsData.getGoods_img());
            this.goodsData.setGoods_number(goodsData.getGoods_number());
            this.goodsData.setGiving(goodsData.getGiving());
            this.goodsData.setSell_to_today_image(goodsData.getSell_to_today_image());
            this.goodsData.setMarket_price(AppUtils.add2(goodsData.getBonus_price(), goodsData.getGoods_price()) + "");
        } else {
            // Any other type, including null (instanceof is false for null), ends the bind with an
            // exception.
            throw new RuntimeException("GoodItmeBase object not GoodsData or CartData");
        }

        nameText.setText(goodsData.getName());

        //显示商品图片
        ImageLoader.displayWithPlaceholder(getContext(),
                ShopHelper.imageHost + "/" + goodsData.getGoods_img() + ShopHelper.resizeSuffix + "200"
                , pictureView, R.drawable.icon_no_photo);

        //显示sell_to_today图片
        if (!TextUtils.isEmpty(goodsData.getSell_to_today_image())) {
            // Visibility is set in both branches, so binding the same view again with different
            // data never leaves a stale sell-today image.
            sellTodayView.setVisibility(VISIBLE);
            ImageLoader.displayWithPlaceholder(getContext(), goodsData.getSell_to_today_image(), sellTodayView, R.drawable.icon_no_photo);
        } else {
            sellTodayView.setVisibility(GONE);
        }

        //隐藏预售标志
        findViewById(R.id.ll_order_detail_commodity_presell).setVisibility(GONE);
    }
}
