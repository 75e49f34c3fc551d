/*
 * Routes a click to onScanClick on a Tab01Fragment, passing the clicked view; the listener itself
 * holds only the fragment reference.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

final class Tab01ScanClickListener implements View.OnClickListener {
    private final Tab01Fragment fragment;

    private Tab01ScanClickListener(final Tab01Fragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final Tab01Fragment fragment) {
        return new Tab01ScanClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onScanClick(v);
    }
}
