/*
 * Item-click listener for an AdapterView that passes every click, with its parent, view, position
 * and id unchanged, to the activity's onGuessItemClick. The constructor is private, so the static
 * create factory is how other classes obtain one.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class GoodsDetailsItemClickListener implements AdapterView.OnItemClickListener {
  private final GoodsDetailsActivity activity;

  private GoodsDetailsItemClickListener(GoodsDetailsActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(GoodsDetailsActivity activity) {
    return new GoodsDetailsItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onGuessItemClick(parent,view,position,id);
  }
}
