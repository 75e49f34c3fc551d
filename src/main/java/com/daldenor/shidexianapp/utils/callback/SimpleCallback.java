/*
 * Completion callback that carries neither data nor error information.
 */
package com.daldenor.shidexianapp.utils.callback;

public interface SimpleCallback {
    void onComplete();
}
