/*
 * Receives a result array through CallbackListener and hands it to onUserInfoResult on a
 * Tab04Fragment as is, with no length or null check here.
 */
package com.daldenor.shidexianapp.fragment;

import com.daldenor.shidexianapp.utils.CallbackListener;

final class Tab04DataCallback implements CallbackListener {
    private final Tab04Fragment fragment;

    private Tab04DataCallback(final Tab04Fragment fragment) {
        this.fragment = fragment;
    }

    public static CallbackListener create(final Tab04Fragment fragment) {
        return new Tab04DataCallback(fragment);
    }

    @Override
    public void callBack(final Object[] result) {
        fragment.onUserInfoResult(result);
    }
}
