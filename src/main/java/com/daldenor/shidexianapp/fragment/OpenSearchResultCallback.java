/*
 * Implements BaseFragment.EventCallback so that any event object delivered to it starts search on
 * an OpenSearchGoodsListFragment.
 */
package com.daldenor.shidexianapp.fragment;

import com.daldenor.shidexianapp.BaseFragment;

final class OpenSearchResultCallback implements BaseFragment.EventCallback {
    private final OpenSearchGoodsListFragment fragment;

    private OpenSearchResultCallback(final OpenSearchGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseFragment.EventCallback create(final OpenSearchGoodsListFragment fragment) {
        return new OpenSearchResultCallback(fragment);
    }

    @Override
    public void onEvent(final Object event) {
        // The event is an untyped Object and goes to search as is, with no null check or cast
        // here.
        fragment.search(event);
    }
}
