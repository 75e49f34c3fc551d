/*
 * Cart-state callback bound to one Goods object: every callBack call hands its arguments to
 * AlbumGoods.markBooking, which may set that object's booking flag.
 */
package com.daldenor.shidexianapp.view.album;

import com.daldenor.shidexianapp.model.subject.SubjectGoodsData;
import com.daldenor.shidexianapp.utils.CallbackListener;

/**
 * 商品购物车状态回调
 */

final class GoodsCallback implements CallbackListener {
  private final SubjectGoodsData.Goods goods;

  private GoodsCallback(SubjectGoodsData.Goods goods) {
    this.goods = goods;
  }

  public static CallbackListener create(SubjectGoodsData.Goods goods) {
    return new GoodsCallback(goods);
  }

  @Override public void callBack(Object[] objects) {
    AlbumGoods.markBooking(goods, objects);
  }
}
