package com.daldenor.shidexianapp.data.remote;

import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONObject;

final class PageJsonCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    PageJsonCallback(HttpCallBack httpCallBack, HttpCallBack httpCallBack2) {
        super(httpCallBack2);
        this.httpCallBack = httpCallBack;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        // The whole response is handed on as its JSON text, unparsed, so the caller does its own
        // parsing.
        String jsonObject2 = jsonObject.toString();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(jsonObject2, "jsonObject.toString()");
        return jsonObject2;
    }
}
