/*
 * Connects the payment password dialog to WeChatPayHandler. It keeps the handler, context, pay
 * listener and argument array given to create, and passes them with the entered password to
 * WeChatPayHandler.finishPayment.
 */
package com.daldenor.shidexianapp.request;

import android.content.Context;

import com.daldenor.shidexianapp.view.PayPasswordDialog;

final class RequestCallbackAdapter implements PayPasswordDialog.OnPasswordCompleteListener {
    private final WeChatPayHandler owner;
    private final Context context;
    private final PayHandler.PayListener callback;
    private final Object[] args;

    private RequestCallbackAdapter(WeChatPayHandler owner, Context context, PayHandler.PayListener callback, Object[] args) {
        this.owner= owner;
        this.context= context;
        this.callback = callback;
        this.args = args;
    }

    /**
     * The constructor is private, so instances come only from this method.
     */
    public static PayPasswordDialog.OnPasswordCompleteListener create(WeChatPayHandler owner, Context context, PayHandler.PayListener callback, Object[] args) {
        return new RequestCallbackAdapter(owner, context, callback, args);
    }

    @Override
    public void onPasswordComplete(String password) {
        WeChatPayHandler.finishPayment(this.owner, context, callback, args, password);
    }
}
