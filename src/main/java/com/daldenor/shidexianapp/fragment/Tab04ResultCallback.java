/*
 * Implements BaseFragment.EventCallback for a Tab04Fragment by forwarding each event object,
 * unchecked, to the fragment's own onEvent method.
 */
package com.daldenor.shidexianapp.fragment;

import com.daldenor.shidexianapp.BaseFragment;

final class Tab04ResultCallback implements BaseFragment.EventCallback {
    private final Tab04Fragment fragment;

    private Tab04ResultCallback(final Tab04Fragment fragment) {
        this.fragment = fragment;
    }

    public static BaseFragment.EventCallback create(final Tab04Fragment fragment) {
        return new Tab04ResultCallback(fragment);
    }

    @Override
    public void onEvent(final Object event) {
        fragment.onEvent(event);
    }
}
