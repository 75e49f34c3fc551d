/*
 * Confirmation callback that keeps a context, a message and a Runnable, and hands them to
 * ShopHelper.confirmOrder once the user confirms. The private constructor makes create the only
 * factory.
 */
package com.daldenor.shidexianapp.utils;

import android.content.Context;
import android.plus.AppUtils;

final class ConfirmOrderAction implements AppUtils.ConfirmCallback {
    private final Context context;
    private final String message;
    private final Runnable callback;

    private ConfirmOrderAction(Context context, String message, Runnable callback) {
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    public static AppUtils.ConfirmCallback create(Context context, String message, Runnable callback) {
        return new ConfirmOrderAction(context, message, callback);
    }

    @Override
    public void onConfirm() {
        ShopHelper.confirmOrder(context, message, callback);
    }
}
