package com.daldenor.shidexianapp.data.remote;

import com.google.gson.Gson;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONObject;

final class UserDataCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    UserDataCallback(HttpCallBack httpCallBack, HttpCallBack httpCallBack2) {
        super(httpCallBack2);
        this.httpCallBack = httpCallBack;


    }
    @Override
    public Object parseResponse(JSONObject jsonObject) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        // The parsed account data replaces the static ShopHelper.userAllData on every response,
        // overwriting what was held before, and that same object is returned.
        ShopHelper.userAllData= new Gson().fromJson(jsonObject.toString(), UserAllData.class);
        UserAllData userData= ShopHelper.userAllData;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(userData, "ApiSite.userData");
        return userData;
    }

}
