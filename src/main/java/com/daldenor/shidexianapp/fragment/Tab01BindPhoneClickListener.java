/*
 * Routes a click to onBindPhoneClick on a Tab01Fragment with the clicked view; the listener keeps
 * no other state.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

final class Tab01BindPhoneClickListener implements View.OnClickListener {
    private final Tab01Fragment fragment;

    private Tab01BindPhoneClickListener(final Tab01Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this is the only way to build one.
     */
    public static View.OnClickListener create(final Tab01Fragment fragment) {
        return new Tab01BindPhoneClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onBindPhoneClick(v);
    }
}
