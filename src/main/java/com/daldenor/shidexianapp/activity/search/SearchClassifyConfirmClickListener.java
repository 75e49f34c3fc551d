/*
 * Wraps a SearchClassifyActivity as a click listener built through the static create factory.
 * Every click is forwarded, with its view, to the activity's onConfirmClicked.
 */
package com.daldenor.shidexianapp.activity.search;

import android.view.View;

final class SearchClassifyConfirmClickListener implements View.OnClickListener {
  private final SearchClassifyActivity activity;

  private SearchClassifyConfirmClickListener(SearchClassifyActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SearchClassifyActivity activity) {
    return new SearchClassifyConfirmClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onConfirmClicked(v);
  }
}
