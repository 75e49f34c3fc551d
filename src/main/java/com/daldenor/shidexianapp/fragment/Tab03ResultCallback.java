/*
 * Implements BaseFragment.EventCallback for a Tab03Fragment by passing each event object,
 * unchecked, to handleEvent; the listener adds no logic of its own.
 */
package com.daldenor.shidexianapp.fragment;

import com.daldenor.shidexianapp.BaseFragment;

final class Tab03ResultCallback implements BaseFragment.EventCallback {
    private final Tab03Fragment fragment;

    private Tab03ResultCallback(final Tab03Fragment fragment) {
        this.fragment = fragment;
    }

    public static BaseFragment.EventCallback create(final Tab03Fragment fragment) {
        return new Tab03ResultCallback(fragment);
    }

    @Override
    public void onEvent(final Object event) {
        fragment.handleEvent(event);
    }
}
