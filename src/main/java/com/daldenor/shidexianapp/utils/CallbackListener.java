/*
 * Single-method callback that takes any number of untyped arguments, so each receiver must know
 * what every position holds.
 */
package com.daldenor.shidexianapp.utils;

public interface CallbackListener {
    void callBack(Object... params);
}
