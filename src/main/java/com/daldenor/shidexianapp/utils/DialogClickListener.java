/*
 * Dialog click listener that captures a context, a message, a Runnable and the list of choice
 * strings. On each click it forwards them, together with the dialog and the clicked index, to
 * ShopHelper.onRefundReasonPicked.
 */
package com.daldenor.shidexianapp.utils;

import android.content.Context;
import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String message;
    private final Runnable callback;
    private final String[] items;

    private DialogClickListener(Context context, String message, Runnable callback, String[] items) {
        this.context = context;
        this.message = message;
        this.callback = callback;
        this.items = items;
    }

    public static DialogInterface.OnClickListener create(Context context, String message, Runnable callback, String[] items) {
        return new DialogClickListener(context, message, callback, items);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShopHelper.onRefundReasonPicked(context, message, callback, items, dialog, which);
    }
}
