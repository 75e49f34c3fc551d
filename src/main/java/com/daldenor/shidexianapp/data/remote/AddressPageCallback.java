/*
 * Parses one page of the address list into a PageResult, which is the result
 * ShopApi.loadAddressPage gets through the JsonCallback base. The base is built with the second
 * callback and the field keeps the first; ShopApi passes the same callback for both.
 */
package com.daldenor.shidexianapp.data.remote;

import com.google.gson.Gson;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.data.remote.http.response.AfterSaleResponses;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class AddressPageCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    AddressPageCallback(HttpCallBack httpCallBack, HttpCallBack httpCallBack2) {
        super(httpCallBack2);
        this.httpCallBack = httpCallBack;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) throws JSONException {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        AfterSaleResponses.PageResult pageResult = new AfterSaleResponses.PageResult();
        // Only is_bottom equal to 1 marks the last page; 0 or any other integer leaves noMore
        // false. A missing key throws JSONException before the list is read.
        pageResult.noMore = jsonObject.getInt("is_bottom") == 1;
        Gson gson = new Gson();
        String string = jsonObject.getString("list");
        Type type = new AddressListTypeToken().getType();
        pageResult.list = gson.fromJson(string, type);
        return pageResult;
    }
}
