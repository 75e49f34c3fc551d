/*
 * Shows one hot-selling goods item on the category home page by filling a UniversalGoodsView with
 * a goods template layout. The constructor inflates that template into goodsView and looks up its
 * child views once. bind then passes a GoodsData's id, texts, image, cart state and price to
 * goodsView, and sets the visibility of the badges, the pre-sale tip, the sold-out layer and the
 * unit label. The cart callback writes back into that same GoodsData object, so any code holding
 * the object sees the booking flag it sets.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeHotOneGoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.UniversalGoodsView;

import android.plus.AppUtils;
import android.plus.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类别主页热卖栏热销品
 */
public class ClassifyHomeHotOneGoods extends ClassifyHomeBase{

    /**
     * Java runs this field initializer after super(context) returns and before the constructor
     * body, so the lookup can only find R.id.root if the superclass has already set up the layout
     * from getLayoutId.
     */
    protected UniversalGoodsView goodsView=(UniversalGoodsView) findViewById(R.id.root);
    private TextView dateTips;
    private RelativeLayout stockLayout;
    private ImageView salesIcon;
    private TextView unitText;
    private ImageView hornLabelImage;
    private ImageView titleImage;
    private ImageView sellTodayImage;

    public ClassifyHomeHotOneGoods(Context context) {
        super(context);
        // The lookups below all search the inflated template, so this call has to come first.
        goodsView.inflateLayout(R.layout.item_subject_goods_templates7);
        dateTips = (TextView) goodsView.findViewById(R.id.txt_tips_date);
        setBackgroundColor(Color.parseColor("#f4f4f4"));
        stockLayout = (RelativeLayout) goodsView.findCachedView(R.id.rl_stock);
        salesIcon = (ImageView) goodsView.findCachedView(R.id.iv_sales);
        unitText = (TextView) goodsView.findCachedView(R.id.txt_unit);
        hornLabelImage = (ImageView) goodsView.findCachedView(R.id.iv_ri_xian_da);
        titleImage = (ImageView) goodsView.findCachedView(R.id.iv_goods_title_img);
        sellTodayImage = (ImageView) goodsView.findCachedView(R.id.iv_sell_today);
        goodsView.findCachedView(R.id.txt_tips_date);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_goods;
    }

    @Override
    public void bind(ClassifyHomeBaseData obj) {
        super.bind(obj);
        // bind must receive a ClassifyHomeHotOneGoodsData, or this cast throws ClassCastException.
        ClassifyHomeHotOneGoodsData data=(ClassifyHomeHotOneGoodsData)obj;
        GoodsData goods=data.getGoods();
        goodsView.setGoodsId(goods.getGoods_id())
                .setName(goods.getGoods_name())
                .setBrief(goods.getGoods_brief())
                .setDetailsClickListener()
                .setImageUrl(ShopHelper.imageHost+"/"+goods.getPromote_image()+ShopHelper.resizeSuffix+"300");

        // The list is rebuilt on each bind, and setCartState receives its three drawables in this
        // order.
        List<Integer> list=new ArrayList<>();
        list.add(R.drawable.selector_bg_pink_with_big_round_press_grey);
        list.add(R.drawable.selector_bg_pink_with_round_press_grey);
        list.add(R.drawable.shape_bg_grey2_with_2dp_round);

        // The callback sends the cart result to applyBookingState, so a "booking" result marks
        // this goods model as booked. The cart count comes from ShopHelper.getCountByType for this
        // goods id.
        goodsView.setCartState(args -> applyBookingState(goods, args),
                ShopHelper.getCountByType(false,goods.getGoods_id()),goods.getGoods_number(),
                goods.getMin_buy_num(),goods.isBooking(),null,null,
                list,goods.getSpec_unit());

        // The promotion flag is true only when promote_user_rank is exactly "2". Both vip prices
        // are passed as strings.
        goodsView.setPrice(goods.getMarket_price(),goods.getPromote_price(),goods.getPromote_user_rank().equals("2"),
                String.valueOf(goods.getTrue_vip_price()),String.valueOf(goods.getVip_price()),true,goods.getBuy_now_status(),goods.getBuy_now_price());

        //喇叭标签
        if (!TextUtils.isEmpty(goods.getHorn_label_list_img())) {
            // Every badge branch sets visibility both ways, so if this view is bound again, an
            // image shown for the previous goods is hidden when the new goods has no URL for it.
            ImageLoader.display(getContext(),goods.getHorn_label_list_img(), hornLabelImage);
            hornLabelImage.setVisibility(View.VISIBLE);
        } else {
            hornLabelImage.setVisibility(View.GONE);
        }

        //角标
        if (!TextUtils.isEmpty(goods.getTitle_label_list_img())) {
            ImageLoader.display(getContext(),goods.getTitle_label_list_img(), titleImage);
            titleImage.setVisibility(View.VISIBLE);
        } else {
            titleImage.setVisibility(View.GONE);
        }

        //今日销售人数
        if (!TextUtils.isEmpty(goods.getSell_to_today_image())){
            ImageLoader.display(getContext(), goods.getSell_to_today_image(), sellTodayImage);
            sellTodayImage.setVisibility(View.VISIBLE);
        }else{
            sellTodayImage.setVisibility(View.GONE);
        }

        //预售提醒
        if (AppUtils.parseInt(goods.getGoods_number(),0)!=0){
            // The pre-sale tip needs both a stock that parses to non-zero and is_presell other
            // than "0". For example, stock "12" with is_presell "1" shows it, and stock "0" hides
            // it whatever is_presell holds.
            dateTips.setVisibility(goods.getIs_presell().equals("0")?View.GONE:View.VISIBLE);
        }else {
            dateTips.setVisibility(View.GONE);
        }

        //售罄提醒
        if (AppUtils.parseInt(goods.getGoods_number(),0)!=0){
            // This uses the same stock test as the pre-sale tip but inverted: the sold-out layer
            // shows only when the stock parses to 0.
            stockLayout.setVisibility(View.GONE);
        }else {
            stockLayout.setVisibility(View.VISIBLE);
        }

        //规格单位
        if (!TextUtils.isEmpty(goods.getSpec_value()) && !TextUtils.isEmpty(goods.getSpec_unit())) {
            // Both parts must be non-empty; spec_value "500" and spec_unit "g" display as "500g".
            unitText.setText(goods.getSpec_value() + goods.getSpec_unit());
            unitText.setVisibility(View.VISIBLE);
        } else {
            unitText.setVisibility(View.GONE);
        }
    }




    /**
     * Only args[0] is read. Its string form must equal "booking" to set is_booking to "1"; any
     * other value leaves the goods unchanged. args needs at least one non-null element.
     */
    static void applyBookingState(GoodsData goods, Object[] args){
        if (args[0].toString().equals("booking"))
            goods.setIs_booking("1");
    }
}
