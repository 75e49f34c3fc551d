/*
 * Single-method callback with no arguments and no return value.
 */
package com.daldenor.shidexianapp.utils.callback;

public interface EmptyCallback {
    void onEmptyAction();
}
