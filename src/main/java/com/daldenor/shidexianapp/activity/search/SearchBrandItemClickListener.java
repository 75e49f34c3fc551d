/*
 * Wraps a SearchBrandActivity as a list item click listener made through the static create
 * factory. Each item click passes the parent, clicked view, position and row id straight to the
 * activity's onItemClicked.
 */
package com.daldenor.shidexianapp.activity.search;

import android.view.View;
import android.widget.AdapterView;

final class SearchBrandItemClickListener implements AdapterView.OnItemClickListener {
  private final SearchBrandActivity activity;

  private SearchBrandItemClickListener(SearchBrandActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(SearchBrandActivity activity) {
    return new SearchBrandItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onItemClicked(parent,view,position,id);
  }
}
