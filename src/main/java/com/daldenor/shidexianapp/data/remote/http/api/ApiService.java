/*
 * Sends the form posts to one server address. A Request collects the parameters and any files,
 * builds a url-encoded form or a multipart form, posts it through the shared OkHttp client, and
 * passes the text of the answer or the error to an ApiCallback on the main thread.
 */
package com.daldenor.shidexianapp.data.remote.http.api;

import android.os.Handler;
import android.os.Looper;

import com.daldenor.shidexianapp.data.remote.http.callback.ApiCallback;
import com.daldenor.shidexianapp.data.remote.http.util.HttpLogger;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One route of the server. request/post give a Request that sends the parameters as a form (a
 * multipart form once a file is added) and hands the answer to its callback on the main thread.
 */
public class ApiService {
    /**
     * Bound to the main looper, so every callback runs on the UI thread even though OkHttp answers
     * on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final String url;

    public ApiService(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    /**
     * request and post make the same kind of Request; the parameter map is held as given, not
     * copied.
     */
    public Request request(Map<String, ?> params) {
        return new Request(params);
    }

    public Request post(Map<String, ?> params) {
        return new Request(params);
    }

    public class Request {
        private final Map<String, ?> params;
        /**
         * Stays null until a file is added. Whether it is null decides whether enqueue sends a
         * multipart form or a plain form.
         */
        private MultipartBody.Builder multipart;

        Request(Map<String, ?> params) {
            this.params = params;
        }

        /**
         * schedule, build and prepare each return the same Request without changing it, so calls
         * can be chained before subscribe or enqueue.
         */
        public Request schedule() {
            return this;
        }

        public Request build() {
            return this;
        }

        public Request prepare() {
            return this;
        }

        /**
         * The file is sent as application/octet-stream under the given part name and file name.
         * The first file added switches the request to a multipart form.
         */
        public Request addFormDataPart(String name, String fileName, File file) {
            if (multipart == null) multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            multipart.addFormDataPart(name, fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        public void subscribe(ApiCallback callback) {
            enqueue(callback);
        }

        /**
         * Nothing is sent until this is called. It writes the body, logs the address and the
         * parameters, and queues the call on the client.
         */
        public void enqueue(final ApiCallback callback) {
            RequestBody body;
            if (multipart != null) {
                // In a multipart form the plain parameters are added after any files already
                // there. An entry whose value is null is left out, and any other value is sent as
                // its toString.
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getValue() != null) multipart.addFormDataPart(entry.getKey(), entry.getValue().toString());
                }
                body = multipart.build();
            } else {
                // With no files, the same parameters, still without the nulls, go out as a
                // url-encoded form.
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getValue() != null) form.add(entry.getKey(), entry.getValue().toString());
                }
                body = form.build();
            }
            HttpLogger.log(url + " " + params);
            client.newCall(new okhttp3.Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures, such as a timeout or no connection, reach onError with id
                    // 0.
                    MAIN.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on OkHttp's thread, before the handoff, so the main
                    // thread only gets the finished string.
                    String text = response.body().string();
                    int code = response.code();
                    // Only 200 counts as success. Any other code, for example 500, reaches onError
                    // as an IOException "HTTP 500", and the body that was read is dropped.
                    if (code == 200) {
                        MAIN.post(() -> callback.onResponse(text, 0));
                    } else {
                        MAIN.post(() -> callback.onError(call, new IOException("HTTP " + code), 0));
                    }
                }
            });
        }
    }
}
