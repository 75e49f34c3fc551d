/*
 * Common payment contract: pay starts a payment, and PayListener's onSuccess or onError reports
 * the outcome.
 */
package com.daldenor.shidexianapp.request;

import android.content.Context;

/**
 * Function：支付接口
 */

public interface PayHandler {
     interface PayListener{
         void onError(String err);
         void onSuccess();
     }
     void pay(Context context, PayListener listener, Object... params);

}
