/*
 * Wraps a SearchBrandActivity as a click listener built through the static create factory. Every
 * click is forwarded, with its view, to the activity's onBackClicked.
 */
package com.daldenor.shidexianapp.activity.search;

import android.view.View;

final class SearchBrandBackClickListener implements View.OnClickListener {
  private final SearchBrandActivity activity;

  private SearchBrandBackClickListener(SearchBrandActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SearchBrandActivity activity) {
    return new SearchBrandBackClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onBackClicked(v);
  }
}
