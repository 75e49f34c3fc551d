package com.daldenor.shidexianapp.data.remote;

import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class UnreadCountCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    UnreadCountCallback(HttpCallBack httpCallBack, HttpCallBack httpCallBack2) {
        super(httpCallBack2);
        this.httpCallBack = httpCallBack;
    }
    @Override
    public Object parseResponse(JSONObject jsonObject) throws JSONException {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        // The unread value is returned as text, not as a number, so a JSON 3 reaches the caller as
        // "3".
        String string = jsonObject.getString("unread");
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string, "jsonObject.getString(\"unread\")");
        return string;
    }
}
