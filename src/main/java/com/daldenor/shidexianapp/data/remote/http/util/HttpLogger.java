/*
 * Logs messages at error level with tag OkHttp, only when err is true.
 */
package com.daldenor.shidexianapp.data.remote.http.util;

import android.util.Log;

public class HttpLogger {

    private static boolean err = false;

    public static void log(String msg){
        if(err){
            Log.e("OkHttp", msg);
        }
    }

}
