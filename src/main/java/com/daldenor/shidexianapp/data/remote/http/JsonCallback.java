package com.daldenor.shidexianapp.data.remote.http;

import com.daldenor.shidexianapp.data.remote.http.callback.ApiCallback;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * Reads a JSON answer. An answer whose status is not 1 fails with its error_msg; otherwise
 * parseResponse (by default parse, by default the whole object) makes the result. The HttpCallBack
 * gets onHttpResult(1, result) on success and onHttpResult(2, message or exception) on failure.
 */
public class JsonCallback implements ApiCallback {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    private final HttpCallBack callBack;

    public JsonCallback(HttpCallBack callBack) {
        this.callBack = callBack;
    }

    public Object parseResponse(JSONObject data) throws JSONException {
        return parse(data);
    }

    public Object parse(JSONObject data) throws JSONException {
        return data;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        report(FAILURE, e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject data = new JSONObject(response);
            if (data.has("status") && data.optInt("status") != 1) {
                report(FAILURE, data.optString("error_msg", null));
                return;
            }
            report(SUCCESS, parseResponse(data));
        } catch (JSONException e) {
            report(FAILURE, e);
        }
    }

    private void report(int status, Object result) {
        if (callBack != null) callBack.onHttpResult(status, result);
    }
}
