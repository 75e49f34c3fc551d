/*
 * Adapts UserDataCallback for a GoodsDetailsActivity$3 owner: each onUserLoaded call hands its
 * type and loaded user data unchanged to owner.updateCrossPrice. Other classes obtain instances
 * only through the static create factory.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.utils.callback.UserDataCallback;

final class GoodsDetailsDataCallback implements UserDataCallback {
  private final GoodsDetailsActivity$3 owner;

  private GoodsDetailsDataCallback(GoodsDetailsActivity$3 owner) {
    this.owner = owner;
  }

  public static UserDataCallback create(GoodsDetailsActivity$3 owner) {
    return new GoodsDetailsDataCallback(owner);
  }

  @Override
  public void onUserLoaded(int type, UserAllData data) {
    owner.updateCrossPrice(type,data);
  }
}
