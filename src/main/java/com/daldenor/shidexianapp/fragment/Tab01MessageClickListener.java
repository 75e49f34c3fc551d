/*
 * Routes a click to onMessageClick on a Tab01Fragment with the clicked view; no other state is
 * held.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

final class Tab01MessageClickListener implements View.OnClickListener {
    private final Tab01Fragment fragment;

    private Tab01MessageClickListener(final Tab01Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call makes a new, independent listener.
     */
    public static View.OnClickListener create(final Tab01Fragment fragment) {
        return new Tab01MessageClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onMessageClick(v);
    }
}
