/*
 * Wraps a SearchClassifyActivity as a list item click listener made through the static create
 * factory. Each item click passes the parent, clicked view, position and row id straight to the
 * activity's onItemClicked.
 */
package com.daldenor.shidexianapp.activity.search;

import android.view.View;
import android.widget.AdapterView;

final class SearchClassifyItemClickListener implements AdapterView.OnItemClickListener {
  private final SearchClassifyActivity activity;

  private SearchClassifyItemClickListener(SearchClassifyActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(SearchClassifyActivity activity) {
    return new SearchClassifyItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onItemClicked(parent,view,position,id);
  }
}
