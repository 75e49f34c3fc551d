package com.daldenor.shidexianapp.data.remote;

import com.google.gson.Gson;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class CollectListCallback extends JsonCallback {
    final HttpCallBack httpCallBack;


    CollectListCallback(HttpCallBack httpCallBack, HttpCallBack httpCallBack2) {
        super(httpCallBack2);
        this.httpCallBack = httpCallBack;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) throws JSONException {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        // Only the collect_list field is parsed, into a list of FindArticles; a missing key throws
        // JSONException before Gson runs.
        Object fromJson = new Gson().fromJson(jsonObject.getString("collect_list"), new CollectListTypeToken().getType());
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fromJson, "Gson().fromJson<Any>(jso\u2026                  }.type)");
        return fromJson;
    }
}
