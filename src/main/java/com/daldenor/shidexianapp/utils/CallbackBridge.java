/*
 * Adapts a UserDataCallback to the varargs CallbackListener interface by forwarding the wrapped
 * callback and each call's params to ShopHelper.callbackOnStatusOne.
 */
package com.daldenor.shidexianapp.utils;

import com.daldenor.shidexianapp.utils.callback.UserDataCallback;

final class CallbackBridge implements CallbackListener {
    private final UserDataCallback callback;

    private CallbackBridge(UserDataCallback callback) {
        this.callback = callback;
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static CallbackListener wrap(UserDataCallback callback) {
        return new CallbackBridge(callback);
    }

    @Override
    public void callBack(Object... params) {
        ShopHelper.callbackOnStatusOne(callback, params);
    }
}
