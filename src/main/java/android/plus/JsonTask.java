/*
 * Sends one HTTP request through AQuery and returns the body as a string to a JsonCallBack, tagged
 * with the caller's requestId. asyncJson turns the parameter map into a query string for GET or a
 * request body for POST, may show a progress dialog, and attaches the cookie saved under the
 * preference key Cookie. The response handler saves any new cookies under that key for the next
 * request, closes the dialog, then calls getJsonCallBack on HTTP 200 or getError otherwise.
 * asyncJson writes fields that the callback reads later, so one instance serves one request at a
 * time.
 */
package android.plus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.cookie.Cookie;

/**
 * 服务器返回的Json请求
 */
public class JsonTask {

    Map<String, ?> params;

    /**
     * requestId is passed back unchanged, so one callback object can tell several tasks apart.
     */
    public interface JsonCallBack {
        public void getJsonCallBack(int requestId, String json);

        public void getError(int requestId);
    }

    boolean showProgress = false;
    ProgressDialog progressDialog;
    Context context;
    JsonCallBack callback;
    String url;
    AQuery aquery;
    int requestId = 0;
    String progressMessage = "正在读取数据";
    String requestUrl = "";

    public JsonTask(Context context, String url, JsonCallBack callback, int requestId) {
        this.aquery = new AQuery(context);
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.requestId = requestId;
    }

    /**
     * Giving a progress message turns the progress dialog on.
     */
    public JsonTask(Context context, String url, JsonCallBack callback, int requestId, String progressMessage) {
        this.aquery = new AQuery(context);
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.requestId = requestId;
        this.showProgress = true;
        this.progressMessage = progressMessage;
    }


    public JsonTask(Context context, String url, JsonCallBack callback,
                    int requestId, boolean showProgress) {
        this.aquery = new AQuery(context);
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.requestId = requestId;
        this.showProgress = showProgress;
    }

    /**
     * 异步发送Json请求
     */
    @SuppressWarnings("unchecked")
    public void asyncJson(Map<String, ?> params, final boolean isPost) {


        // A null map becomes an empty one, so the size check and logging below never see null.
        if (params == null) {
            this.params = new HashMap<String, Object>();
        } else {
            this.params = params;
        }

        // The dialog needs an Activity context: the cast fails for other contexts, and a finishing
        // Activity gets no dialog. It is cancelable, and cancelling only hides it while the
        // request goes on.
        if (this.showProgress && context != null) {
            if (!((Activity) context).isFinishing()) {
                try {
                    progressDialog = ProgressDialog.show(context, null, progressMessage, true, true);
                } catch (Exception ex) {
                    Log4Trace.show(ex);
                }
            }
        }

        // requestUrl is built even for POST, where it is used only for logging.
        this.requestUrl = this.url;


        if (this.params.size() > 0) {
            try {
                StringBuffer stringBuffer = new StringBuffer("?");

                Map<String, ?> maps = this.params;

                for (Map.Entry<String, ?> entry : maps.entrySet()) {
                    // Keys and values are URL-encoded in the map's iteration order: {a=1, b=x y}
                    // gives ?a=1&b=x+y once the trailing & is cut. A null value throws; the error
                    // is logged and requestUrl stays the bare url.
                    stringBuffer.append(URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue().toString(), "UTF-8") + "&");
                }

                this.requestUrl = this.url + stringBuffer.substring(0, stringBuffer.length() - 1);
            } catch (Exception e) {
                Log4Trace.show(e);
            }
        }

        final String ajaxUrl = isPost ? this.url : this.requestUrl;

        // AQuery keeps this timeout statically, so 10 seconds applies to every later AQuery
        // request in the process.
        AbstractAjaxCallback.setTimeout(10000);

        // The Cookie header is read from preferences when the request is sent, so it carries
        // cookies saved by earlier responses. POST sends params as the body to the bare url; GET
        // sends no body.
        aquery.ajax(ajaxUrl, isPost ? this.params : null, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                this.handleResponse(url, json, status);
            }

            // 保存服务器返回的Cookie，供后续请求手动附加
            public void handleResponse(String url, String json, AjaxStatus status) {
                // Cookies are joined as ' a=1; b=2;' and the leading space is cut, saving 'a=1;
                // b=2;', which replaces any earlier saved value.
                if (!status.getCookies().isEmpty()) {
                    if (status.getCookies().size() > 0) {
                        StringBuffer cookies = new StringBuffer();
                        for (Cookie c : status.getCookies()) {
                            cookies.append(" " + c.getName() + "=" + c.getValue() + ";");
                        }
                        AppUtils.saveString(JsonTask.this.context, "Cookie", cookies.toString().length() > 1 ? cookies.toString().substring(1) : cookies.toString());
                    }
                }

                Log4Trace.i("Context:");
                Log4Trace.d(JsonTask.this.context.getClass().getName());

                Log4Trace.i("Request URL:");
                Log4Trace.d(JsonTask.this.requestUrl);

                if (!isPost) {
                    Log4Trace.i("Request Method:GET");
                } else {
                    Log4Trace.i("Request Method:POST");
                }

                Log4Trace.d(String.valueOf(JsonTask.this.params));

                Log4Trace.i("Cookies:");
                // 不输出Cookie的值
                String savedCookie = AppUtils.loadString(JsonTask.this.context, "Cookie");
                Log4Trace.d(savedCookie == null || savedCookie.length() == 0 ? "(none)" : "(hidden)");

                // The dialog is dismissed before the callbacks run, and only while its Activity is
                // still alive.
                if (JsonTask.this.showProgress && JsonTask.this.progressDialog != null) {
                    if (JsonTask.this.progressDialog.isShowing() && JsonTask.this.context != null && !((Activity) JsonTask.this.context).isFinishing()) {
                        try {
                            JsonTask.this.progressDialog.dismiss();
                        } catch (Exception ex) {
                            Log4Trace.show(ex);
                        }
                    }
                }

                // Only status 200 counts as success. Other HTTP codes and AQuery's network error
                // codes all go to getError without a body.
                if (status.getCode() == 200) {
                    // A leading byte order mark would break JSON parsing in the callback, so it is
                    // removed.
                    if (json != null && json.startsWith("\ufeff")) {
                        json = json.substring(1); //去掉UTF-8的BOM头部标识符。
                    }

                    Log4Trace.i("Response:");
                    Log4Trace.e(json);

                    if (JsonTask.this.callback != null) {
                        JsonTask.this.callback.getJsonCallBack(JsonTask.this.requestId, json);
                    }
                } else {
                    Log4Trace.show("Error:" + status.getCode());
                    if (JsonTask.this.callback != null) {
                        JsonTask.this.callback.getError(JsonTask.this.requestId);
                    }

                }

                Log4Trace.v("... ...");
                Log4Trace.v(" ");

            }
        }.header("Cookie", AppUtils.loadString(context, "Cookie")) //可附加cookie
        );
    }


}
