/*
 * Takes the id of the uploaded image out of the upload reply and returns it as a string for the
 * HttpCallBack.
 */
package com.daldenor.shidexianapp.data.remote;

import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageIdCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    ImageIdCallback(HttpCallBack httpCallBack, HttpCallBack callBack) {
        super(callBack);
        this.httpCallBack = httpCallBack;
    }

    @Override
    public Object parse(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when img_id is missing, and the throws clause passes that
        // up to JsonCallback.
        String string = jsonObject.getString("img_id");
        return string;
    }
}
