package com.daldenor.shidexianapp.utils.callback;

/**
 * Callback that delivers one String message to its implementer.
 */
public interface TextCallback {

     void onMessage(String message);
}
