/*
 * Routes a click to onSearchClick on a Tab01Fragment with the clicked view; each create call
 * returns a new listener holding just that fragment.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

final class Tab01SearchClickListener implements View.OnClickListener {
    private final Tab01Fragment fragment;

    private Tab01SearchClickListener(final Tab01Fragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final Tab01Fragment fragment) {
        return new Tab01SearchClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onSearchClick(v);
    }
}
