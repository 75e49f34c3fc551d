/*
 * Implements BaseFragment.EventCallback for a Tab01Fragment: each event object is passed, untyped
 * and unchecked, to its handleEvent method.
 */
package com.daldenor.shidexianapp.fragment;

import com.daldenor.shidexianapp.BaseFragment;

final class Tab01ResultCallback implements BaseFragment.EventCallback {
    private final Tab01Fragment fragment;

    private Tab01ResultCallback(final Tab01Fragment fragment) {
        this.fragment = fragment;
    }

    public static BaseFragment.EventCallback create(final Tab01Fragment fragment) {
        return new Tab01ResultCallback(fragment);
    }

    @Override
    public void onEvent(final Object event) {
        fragment.handleEvent(event);
    }
}
