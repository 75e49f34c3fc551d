/*
 * Routes a click on a view to onAddressClick on a Tab01Fragment, passing the clicked view along.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

final class Tab01AddressClickListener implements View.OnClickListener {
    private final Tab01Fragment fragment;

    private Tab01AddressClickListener(final Tab01Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new listener holding only the fragment.
     */
    public static View.OnClickListener create(final Tab01Fragment fragment) {
        return new Tab01AddressClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onAddressClick(v);
    }
}
