/*
 * Untyped result callback; the receiver has to cast the Object itself.
 */
package com.daldenor.shidexianapp.utils.callback;

public interface ObjectCallback {
    void onResult(Object result);
}
