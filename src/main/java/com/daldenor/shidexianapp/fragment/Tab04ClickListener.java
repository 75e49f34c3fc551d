/*
 * Routes a click to onAvatarClick on a Tab04Fragment, passing the clicked view; the listener keeps
 * only the fragment reference.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

final class Tab04ClickListener implements View.OnClickListener {
    private final Tab04Fragment fragment;

    private Tab04ClickListener(final Tab04Fragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final Tab04Fragment fragment) {
        return new Tab04ClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onAvatarClick(v);
    }
}
