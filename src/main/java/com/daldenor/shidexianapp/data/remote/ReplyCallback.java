/*
 * Passes the work order reply on without parsing. parse returns the body as JSON text, so the
 * caller reads any fields it needs.
 */
package com.daldenor.shidexianapp.data.remote;

import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONObject;

public final class ReplyCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    ReplyCallback(HttpCallBack httpCallBack, HttpCallBack callBack) {
        super(callBack);
        this.httpCallBack = httpCallBack;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        // The text is built from the parsed object, so whitespace from the server's reply is not
        // kept.
        String json = jsonObject.toString();
        return json;
    }
}
