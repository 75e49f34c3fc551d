/*
 * Wraps a SearchClassifyActivity as a click listener built through the static create factory.
 * Every click is forwarded, with its view, to the activity's onBackClicked.
 */
package com.daldenor.shidexianapp.activity.search;

import android.view.View;

final class SearchClassifyBackClickListener implements View.OnClickListener {
  private final SearchClassifyActivity activity;

  private SearchClassifyBackClickListener(SearchClassifyActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SearchClassifyActivity activity) {
    return new SearchClassifyBackClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onBackClicked(v);
  }
}
