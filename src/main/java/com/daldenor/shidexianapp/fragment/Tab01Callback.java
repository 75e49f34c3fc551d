/*
 * Implements SimpleCallback so that its completion signal calls onDeliveryAddressSet on a
 * Tab01Fragment; onComplete carries no data, so the fragment gets only the notification.
 */
package com.daldenor.shidexianapp.fragment;

import com.daldenor.shidexianapp.utils.callback.SimpleCallback;

final class Tab01Callback implements SimpleCallback {
    private final Tab01Fragment fragment;

    private Tab01Callback(final Tab01Fragment fragment) {
        this.fragment = fragment;
    }

    public static SimpleCallback create(final Tab01Fragment fragment) {
        return new Tab01Callback(fragment);
    }

    @Override
    public void onComplete() {
        fragment.onDeliveryAddressSet();
    }
}
