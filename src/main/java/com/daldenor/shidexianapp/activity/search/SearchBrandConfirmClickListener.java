/*
 * Wraps a SearchBrandActivity as a click listener built through the static create factory. Every
 * click is forwarded, with its view, to the activity's onConfirmClicked.
 */
package com.daldenor.shidexianapp.activity.search;

import android.view.View;

final class SearchBrandConfirmClickListener implements View.OnClickListener {
  private final SearchBrandActivity activity;

  private SearchBrandConfirmClickListener(SearchBrandActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SearchBrandActivity activity) {
    return new SearchBrandConfirmClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onConfirmClicked(v);
  }
}
