package com.daldenor.shidexianapp.data.remote;

import com.google.gson.Gson;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.data.remote.http.response.AfterSaleResponses;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class GoodsPageCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    GoodsPageCallback(HttpCallBack httpCallBack, HttpCallBack httpCallBack2) {
        super(httpCallBack2);
        this.httpCallBack = httpCallBack;
    }
    @Override
    public Object parseResponse(JSONObject jsonObject) throws JSONException {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        AfterSaleResponses.PageResult pageResult = new AfterSaleResponses.PageResult();
        // is_bottom must be exactly 1 for the last page; a missing key throws JSONException.
        pageResult.noMore = jsonObject.getInt("is_bottom") == 1;
        // GoodsListTypeToken keeps ArrayList<GoodsData> for Gson, so items are built as GoodsData
        // rather than plain maps.
        Type type = new GoodsListTypeToken().getType();
        Gson gson = new Gson();
        String string = jsonObject.getString("list");
        pageResult.list = gson.fromJson(string, type);
        return pageResult;
    }
}
