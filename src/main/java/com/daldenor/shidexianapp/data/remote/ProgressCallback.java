/*
 * Maps the work order progress reply into an AfterSaleProgress, which JsonCallback then hands to
 * the HttpCallBack given by AfterSaleApi.
 */
package com.daldenor.shidexianapp.data.remote;

import com.google.gson.Gson;
import com.daldenor.shidexianapp.data.model.AfterSaleProgress;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONObject;

public final class ProgressCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    ProgressCallback(HttpCallBack httpCallBack, HttpCallBack callBack) {
        super(callBack);
        this.httpCallBack = httpCallBack;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        // The reply is turned back into JSON text for Gson; fields the model lacks are ignored.
        Object fromJson = new Gson().fromJson(jsonObject.toString(), AfterSaleProgress.class);
        return fromJson;
    }
}
