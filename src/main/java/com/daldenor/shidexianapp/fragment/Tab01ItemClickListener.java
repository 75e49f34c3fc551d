/*
 * Ties a click to one HomeTypeData entry captured at creation and reports both to
 * onTabPromotionClick on a Tab01Fragment.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

import com.daldenor.shidexianapp.model.HomeTypeData;

final class Tab01ItemClickListener implements View.OnClickListener {
    /**
     * Set once per listener, so each entry needs its own listener for its view to report the right
     * data; the data is passed ahead of the clicked view.
     */
    private final HomeTypeData data;
    private final Tab01Fragment fragment;

    private Tab01ItemClickListener(
            final Tab01Fragment fragment,
            final HomeTypeData data
    ) {
        this.fragment = fragment;
        this.data = data;
    }

    public static View.OnClickListener create(
            final Tab01Fragment fragment,
            final HomeTypeData data
    ) {
        return new Tab01ItemClickListener(fragment, data);
    }

    @Override
    public void onClick(final View v) {
        fragment.onTabPromotionClick(data, v);
    }
}
