package com.daldenor.shidexianapp.data.remote;

import com.google.gson.Gson;
import com.daldenor.shidexianapp.data.model.UserMy;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONObject;

final class UserMyCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    UserMyCallback(HttpCallBack httpCallBack, HttpCallBack httpCallBack2) {
        super(httpCallBack2);
        this.httpCallBack = httpCallBack;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        // The whole response maps to UserMy; unlike UserDataCallback, the result is only returned
        // and not stored in ShopHelper.
        Object fromJson = new Gson().fromJson(jsonObject.toString(), UserMy.class);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fromJson, "Gson().fromJson(jsonObje\u2026ng(), UserMy::class.java)");
        return fromJson;
    }
}
