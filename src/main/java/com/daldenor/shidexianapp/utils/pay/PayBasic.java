/*
 * Contract for payment methods: each reports its outcome through PayCallBack success or fail.
 */
package com.daldenor.shidexianapp.utils.pay;

import android.content.Context;

public interface PayBasic {

    public void payment(Context context,PayCallBack callBack, Object... params);

    interface PayCallBack {
        void success();

        void fail(String fail);
    }
}
