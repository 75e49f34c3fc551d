package com.daldenor.shidexianapp.data.remote.http.callback;

import okhttp3.Call;

/**
 * What a request's answer is handed to, on the main thread.
 */
public interface ApiCallback {
    void onError(Call call, Exception e, int id);

    void onResponse(String response, int id);
}
