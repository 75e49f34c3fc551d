/*
 * Goods row view for an album: bind casts the data to AlbumGoodsData and fills a
 * UniversalGoodsView with name, brief, image, cart controls and prices, then sets a sales badge
 * and three optional label images. The cart controls receive a GoodsCallback that marks the goods
 * as booked through markBooking when the callback reports "booking". Badge and label views are
 * looked up once in the constructor, and their visibility is set again on every bind.
 */
package com.daldenor.shidexianapp.view.album;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.album.AlbumBaseData;
import com.daldenor.shidexianapp.model.album.AlbumGoodsData;
import com.daldenor.shidexianapp.model.subject.SubjectGoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.UniversalGoodsView;

import java.util.ArrayList;
import java.util.List;

public class AlbumGoods extends AlbumBase {
  /**
   * 日期时间提示
   */
  private TextView   dateTipView;
  /**
   * 商品销售方式提示
   */
  private ImageView  salesView;
  /**
   * 促销标识默认背景
   */
  private Drawable   salesDefaultBackground;
  /**
   * 喇叭标签 图标
   */
  private ImageView  hornLabelView;
  /**
   * 标题标签图标
   */
  private ImageView  titleLabelView;
  /**
   * 当日清仓图标
   */
  private ImageView  sellTodayView;

  /**
   * Initialised after AlbumBase has inflated item_subject_goods, so the lookup finds the inflated
   * view.
   */
  protected UniversalGoodsView goodsView = (UniversalGoodsView) findViewById(R.id.root);

  public AlbumGoods(Context context) {
    super(context);
    goodsView.inflateLayout(R.layout.item_subject_goods_templates3);
    dateTipView = (TextView) goodsView.findViewById(R.id.txt_tips_date);
    setBackgroundColor(Color.parseColor("#f4f4f4"));
    salesView = (ImageView) goodsView.findCachedView(R.id.iv_sales);
    // Saved before any bind changes it, so a promotion-only item can get the original background
    // back after an earlier bind set another drawable.
    salesDefaultBackground = salesView.getBackground();
    hornLabelView = (ImageView) goodsView.findCachedView(R.id.iv_ri_xian_da);
    titleLabelView = (ImageView) goodsView.findCachedView(R.id.iv_goods_title_img);
    sellTodayView = (ImageView) goodsView.findCachedView(R.id.iv_sell_today);
    goodsView.findCachedView(R.id.txt_tips_date);
  }

  @Override
  public void bind(AlbumBaseData data) {
    super.bind(data);
    AlbumGoodsData goodsData = (AlbumGoodsData) data;
    SubjectGoodsData.Goods goods = goodsData.getGoods();
    // Falls back to goods_id when id is empty; the cart count is looked up under the same id.
    String goodsId = TextUtils.isEmpty(goods.getId())? goods.getGoods_id() : goods.getId();
    goodsView.setGoodsId(goodsId)
        .setName(goods.getGoods_name())
        .setBrief(goods.getGoods_brief())
        .setDetailsClickListener()
        .setImageUrl(ShopHelper.imageHost + "/" + goods.getOriginal_img() + ShopHelper.resizeSuffix + 300);
    //购物车信息
    List<Integer> bgList = new ArrayList<>();
    bgList.add(R.drawable.selector_bg_pink_with_big_round_press_grey);
    bgList.add(R.drawable.selector_bg_pink_with_round_press_grey);
    bgList.add(R.drawable.shape_bg_grey2_with_2dp_round);
    // The minimum purchase count is parsed with 1 as its default, and the three background
    // drawables are passed in the order they were added.
    goodsView.setCartState(GoodsCallback.create(goods),
        ShopHelper.getCountByType(false, goodsId),
        goods.getGoods_number(),
        AppUtils.parseInt(goods.getMin_buy_num(), 1),
        goods.isBooking(),
        null,
        null,
        bgList,
        goods.getSpec_unit());
    // getPromote_user_rank must not be null, since equals is called on it; only "2" sets the flag.
    goodsView.setPrice(
        goods.getMarket_price(),//市场价
        goods.getPromote_price(),//促销价
        (goods.getPromote_user_rank().equals("2")),
        goods.getTrue_vip_price(),//超级vip会员价格
        goods.getVip_price(),//普通vip会员价格
        true,
        goods.getBuy_now_status(),
        goods.getBuy_now_price());//支付后原价返现金额

    //处理商品销售方式标识
    if (!TextUtils.isEmpty(goods.getPromote_price())
        && AppUtils.parseFloat(goods.getPromote_price(), 0.0f) != 0.0f
        && (TextUtils.isEmpty(goods.getBuy_now_status()) || !goods.getBuy_now_status().trim().equals("3"))
        && "1".equals(goods.getIs_presell())) {
      //促销并且预售商品
      Drawable drawable = getResources().getDrawable(R.drawable.icon_promote_and_presell);
      salesView.setBackground(drawable);
      salesView.setVisibility(View.VISIBLE);
    } else if (!TextUtils.isEmpty(goods.getPromote_price())
        && AppUtils.parseFloat(goods.getPromote_price(), 0.0f) != 0.0f
        && (TextUtils.isEmpty(goods.getBuy_now_status()) || !goods.getBuy_now_status().trim().equals("3"))) {
      //促销商品
      salesView.setBackground(salesDefaultBackground);
      salesView.setVisibility(View.VISIBLE);
    } else if ("1".equals(goods.getIs_presell())) {
      //预售商品
      Drawable drawable = getResources().getDrawable(R.drawable.icon_presell);
      salesView.setBackground(drawable);
      salesView.setVisibility(View.VISIBLE);
    } else {
      salesView.setVisibility(View.GONE);
    }

    // Each label is shown only when its image URL is non-empty and is otherwise set to GONE, so a
    // label from an earlier bind doesn't remain.
    if (!TextUtils.isEmpty(goods.getHorn_label_list_img())) {
      ImageLoader.display(getContext(), goods.getHorn_label_list_img(), hornLabelView);
      hornLabelView.setVisibility(View.VISIBLE);
    } else hornLabelView.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(goods.getTitle_label_list_img())) {
      ImageLoader.display(getContext(), goods.getTitle_label_list_img(), titleLabelView);
      titleLabelView.setVisibility(View.VISIBLE);
    } else titleLabelView.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(goods.getSell_to_today_image())) {
      ImageLoader.display(getContext(), goods.getSell_to_today_image(), sellTodayView);
      sellTodayView.setVisibility(View.VISIBLE);
    } else sellTodayView.setVisibility(View.GONE);
  }

  /**
   * objects must have a first element that isn't null; only the text "booking" changes the goods,
   * setting is_booking to "1".
   */
  static void markBooking(SubjectGoodsData.Goods goods, Object[] objects) {
    if(objects[0].toString().equals("booking"))//预约
      goods.setIs_booking("1");
  }

  @Override protected int getLayoutId() {
    return R.layout.item_subject_goods;
  }
}
