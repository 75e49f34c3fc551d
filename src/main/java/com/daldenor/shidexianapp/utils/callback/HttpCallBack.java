/*
 * Abstract base for HTTP result callbacks. By default, onHttpResult writes one debug log line, and
 * only when the error object is a socket timeout.
 */
package com.daldenor.shidexianapp.utils.callback;

import android.util.Log;

import java.net.SocketTimeoutException;

public abstract class HttpCallBack {

    public void onHttpResult(int status, Object e) {
        if (e==null) {
            e="未知的错误，再试一次啦";
        }

        if (e instanceof SocketTimeoutException) {
            e="网络打盹了，换个姿势再试一次";
            Log.d("HttpCallBack", "onHttpRequest: " + e);
        }
    }
}
