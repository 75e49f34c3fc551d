/*
 * Routes a click on a view to onAdvertisementClick on a Tab01Fragment, handing over the clicked
 * view.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

final class Tab01AdvertisementClickListener implements View.OnClickListener {
    private final Tab01Fragment fragment;

    private Tab01AdvertisementClickListener(final Tab01Fragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final Tab01Fragment fragment) {
        return new Tab01AdvertisementClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The listener carries no item data, only the view, so anything item-specific has to come
        // from that view or the fragment.
        fragment.onAdvertisementClick(v);
    }
}
