/*
 * Order-detail row built on GoodsItemBase. It supplies its layout and three extra text views.
 * After the base binding it may swap in the promotion price, shows quantity and unit price,
 * strikes through a market price that differs, and labels the row by its giving code.
 */
package com.daldenor.shidexianapp.view.goods;

import android.content.Context;
import android.graphics.Paint;
import android.plus.AppUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;

/**
 * 订单详情里用到的商品列表的Item商品视图
 */
public class GoodsItemOrderDetail extends GoodsItemBase {

    private TextView moneyText;
    private TextView numberText;
    private TextView marketPriceText;

    public GoodsItemOrderDetail(Context context) {
        super(context);
    }

    @Override
    protected void inflateContent() {
        // Inflating with this as the root attaches the layout to this LinearLayout. It is called
        // from the base constructor, before this class's constructor body runs.
        inflater.inflate(R.layout.item_order_detail_commodity, this);
    }

    @Override
    protected void findSubViews() {
        moneyText = (TextView) findViewById(R.id.iv_order_detail_commodity_money);
        numberText = (TextView) findViewById(R.id.iv_order_detail_commodity_number);
        marketPriceText = (TextView) findViewById(R.id.iv_order_detail_commodity_xxxx);
    }

    @Override
    public void bindData(Object object) {
        // Must run first, because it fills goodsData, which every step below reads.
        super.bindData(object);

        //giving为0或4且有促销价时,以促销价作为会员价
        if ((goodsData.getGiving().equals("0") || goodsData.getGiving().equals("4"))
                && !TextUtils.isEmpty(goodsData.getPromote_price()) && Float.parseFloat(goodsData.getPromote_price()) != 0) {
            // Only for giving "0" or "4" with a nonzero promote price. A null or empty promote
            // price is skipped, and a null giving throws here.
            goodsData.setVip_price(Float.parseFloat(goodsData.getPromote_price()));
        }

        // moneyText carries the quantity and numberText the unit price.
        moneyText.setText("数量 : " + goodsData.getGoods_number());
        numberText.setText("¥" + goodsData.getVip_price()); //单价显示会员价

        //会员价等于市场价的,就不需要显示市场价的删除线了
        if (goodsData.getVip_price() == AppUtils.toFloat(goodsData.getMarket_price())) {
            marketPriceText.setVisibility(GONE);
        } else {
            marketPriceText.setVisibility(VISIBLE);
            marketPriceText.setText("¥" + goodsData.getMarket_price());
            // setFlags replaces every paint flag, so anti-aliasing is included here together with
            // strike-through.
            marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 加删除线
            marketPriceText.getPaint().setAntiAlias(true);// 抗锯齿
        }

        TextView tv_type = (TextView) findViewById(R.id.tv_activity_cart_type);// 赠品显示文字类型提示
        // Codes "0", "4" and "5" hide the label, and "1" and "2" show their text. Any other code
        // leaves the label's visibility and text as they were before this bind.
        if (goodsData.getGiving().equals("0") || goodsData.getGiving().equals("4")
                || goodsData.getGiving().equals("5")) {
            tv_type.setVisibility(View.GONE);
        } else {
            if (goodsData.getGiving().equals("1")) {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("赠品");
            } else if (goodsData.getGiving().equals("2")) {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("换购");
            }
        }

    }
}
