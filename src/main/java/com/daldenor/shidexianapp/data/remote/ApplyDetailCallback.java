/*
 * Maps the work order detail reply into an AfterSaleApplyDetail, which JsonCallback then hands to
 * the HttpCallBack given by AfterSaleApi.
 */
package com.daldenor.shidexianapp.data.remote;

import com.google.gson.Gson;
import com.daldenor.shidexianapp.data.model.AfterSaleApplyDetail;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONObject;

public final class ApplyDetailCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    ApplyDetailCallback(HttpCallBack httpCallBack, HttpCallBack callBack) {
        super(callBack);
        this.httpCallBack = httpCallBack;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        // The JSONObject is turned back into text because Gson parses strings, not org.json
        // objects.
        Object fromJson = new Gson().fromJson(jsonObject.toString(), AfterSaleApplyDetail.class);
        return fromJson;
    }
}
