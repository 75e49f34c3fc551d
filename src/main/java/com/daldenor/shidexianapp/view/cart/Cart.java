/*
 * Cart row that inflates item_cart and adds nothing of its own: onViewsBound is empty and bind
 * only calls the CartBase version.
 */
package com.daldenor.shidexianapp.view.cart;

import android.content.Context;

import com.daldenor.shidexianapp.R;

public class Cart extends CartBase {

  public Cart(Context context) {
    super(context);
  }

  @Override protected int getLayoutId() {
    return R.layout.item_cart;
  }

  @Override protected void onViewsBound() {
  }

  @Override public void bind(Object data) {
    super.bind(data);
  }
}
