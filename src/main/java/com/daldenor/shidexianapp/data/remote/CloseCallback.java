/*
 * Handles the close-work-order reply without reading its body. Whatever comes back, parse yields
 * an empty string, so the result holds no data from the reply.
 */
package com.daldenor.shidexianapp.data.remote;

import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONObject;

public final class CloseCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    CloseCallback(HttpCallBack httpCallBack, HttpCallBack callBack) {
        super(callBack);
        this.httpCallBack = httpCallBack;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        // Any body, even one with fields, gives this same empty result.
        return "";
    }
}
