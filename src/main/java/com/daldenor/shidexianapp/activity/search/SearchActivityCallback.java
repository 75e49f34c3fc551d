/*
 * Adapts a SearchActivity to the fragment event listener interface. Instances come only from the
 * static create factory, and each event received is passed unchanged to the activity's updateCart.
 */
package com.daldenor.shidexianapp.activity.search;

import com.daldenor.shidexianapp.BaseFragmentActivity;

final class SearchActivityCallback implements BaseFragmentActivity.FragmentEventListener {
  private final SearchActivity activity;

  private SearchActivityCallback(SearchActivity activity) {
    this.activity = activity;
  }

  public static BaseFragmentActivity.FragmentEventListener create(SearchActivity activity) {
    return new SearchActivityCallback(activity);
  }

  @Override
  public void onEvent(Object event) {
    activity.updateCart(event);
  }
}
