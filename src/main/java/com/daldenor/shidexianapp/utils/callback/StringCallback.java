/*
 * Callback that delivers a single String result to its implementer.
 */
package com.daldenor.shidexianapp.utils.callback;

public interface StringCallback {
    void onStringResult(String result);
}
