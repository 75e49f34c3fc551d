/*
 * Sends one HTTP GET or POST through AQuery and passes the response body or an error to a
 * ResponseCallback, tagged with the caller's requestCode. The constructors store the context, base
 * URL, callback and code. execute then builds an encoded query string, shows an optional progress
 * dialog, picks the target URL, attaches the stored cookie header and starts the call. When a
 * response arrives, any cookies it sets are saved under the key "Cookie" through AppUtils, so
 * every later request sends them. The response callback reads requestUrl and params from the
 * instance, and execute overwrites both on each call.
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

public class AjaxRequest {

	AQuery query;
	Context context;
	String baseUrl;
	Map<String, ?> params;
	ProgressDialog progressDialog;

	/**
	 * Off by default; the constructor that takes a loading message always turns it on.
	 */
	boolean showProgress = false;
	/**
	 * Passed back unchanged to both callback methods, so one callback can tell several requests
	 * apart.
	 */
	int requestCode = 0;

	String loadingMessage = "正在读取数据";

	/**
	 * The base URL plus the encoded query string; used as the GET target and logged for POST as
	 * well.
	 */
	String requestUrl = "";

	public AjaxRequest(Context context, String baseUrl,
			ResponseCallback callback, int requestCode) {
		query = new AQuery(context.getApplicationContext());
		this.context = context;
		this.baseUrl = baseUrl;
		this.callback = callback;
		this.requestCode = requestCode;
	}

	public AjaxRequest(Context context, String baseUrl,
			ResponseCallback callback, int requestCode,
			String loadingMessage) {
		query = new AQuery(context.getApplicationContext());
		this.context = context;
		this.baseUrl = baseUrl;
		this.callback = callback;
		this.requestCode = requestCode;

		this.showProgress = true;
		this.loadingMessage = loadingMessage;
	}

	public AjaxRequest(Context context, String baseUrl,
			ResponseCallback callback, int requestCode,
			boolean showProgress) {
		query = new AQuery(context.getApplicationContext());
		this.context = context;
		this.baseUrl = baseUrl;
		this.callback = callback;
		this.requestCode = requestCode;

		this.showProgress = showProgress;
	}

	ResponseCallback callback;

	/**
	 * getJsonCallBack runs only on HTTP 200, with any leading byte order mark removed from the
	 * body, which may be null; getError runs for every other code.
	 */
	public interface ResponseCallback {

		public void getJsonCallBack(int requestCode, String json);

		public void getError(int requestCode);

	}

	public void execute(Map<String, ?> params, final boolean POST) {
		if (AppUtils.debugMode) {
			baseUrl = baseUrl.replaceFirst("https", "http");
		}
		// A null map becomes an empty one, so the size check and the POST body need no null
		// handling.
		if (params == null)
			this.params = new HashMap<>();
		else
			this.params = params;
		if (showProgress && context != null) {
			try {
				// No title, indeterminate and cancelable; if showing fails the error is only
				// logged and the request still goes out.
				progressDialog = ProgressDialog.show(context, null,
						loadingMessage, true, true);
			} catch (Exception e) {
				Logger.error(e);
			}
		}

		requestUrl = baseUrl;
		try {
			if (this.params.size() > 0) {
				// Keys are appended as they are and values are URL-encoded as UTF-8, in map
				// iteration order, and the trailing "&" is cut off: {a=1, b="x y"} gives
				// "?a=1&b=x+y". If this throws, for example on a null value, requestUrl stays the
				// bare base URL.
				StringBuffer sb = new StringBuffer("?");
				for (Map.Entry<String, ?> entry : this.params.entrySet())
					sb.append(entry.getKey() + "="
							+ URLEncoder.encode(entry.getValue().toString(), "UTF-8") + "&");
				requestUrl = baseUrl
						+ sb.substring(0, sb.length() - 1);
			}
		} catch (Exception e) {
			Logger.error(e);
		}

		// POST goes to the bare base URL with params as the form body; GET goes to requestUrl with
		// no body.
		String targetUrl = baseUrl;
		if (!POST) {
			targetUrl = requestUrl;
		}

		// A static AQuery setting, so the 60000 ms timeout applies to every AQuery ajax call, not
		// only this one.
		AbstractAjaxCallback.setTimeout(60000);
		// The Cookie header value is read when the request is built, so it carries whatever an
		// earlier response stored.
		query.ajax(targetUrl, !POST ? null : this.params,
				String.class, new AjaxCallback<String>() {

					@Override
					public void callback(String url, String json,
							AjaxStatus status) {
						handleResponse(url, json, status);
					}

					void handleResponse(String url, String json,
							AjaxStatus status) {
						if (!status.getCookies().isEmpty()) {
							if (status.getCookies().size() > 0) {
								// Cookies a=1 and b=2 build " a=1; b=2;"; substring(1) drops the
								// leading space and stores "a=1; b=2;", replacing the previous
								// value.
								StringBuffer sb = new StringBuffer();
								for (Cookie c : status.getCookies()) {
									sb.append(" " + c.getName() + "="
											+ c.getValue() + ";");
								}
								AppUtils.saveString(AjaxRequest.this.context, "Cookie",
										sb.length() > 1 ? sb
												.substring(1)
												: sb.toString());
							}
						}

						Logger.header("Context:");
						Logger.info(AjaxRequest.this.context.getClass().getName());

						Logger.header("Request URL:");
						Logger.info(AjaxRequest.this.requestUrl);
						if (!POST) {
							Logger.header("Request Method:GET");
						} else {
							Logger.header("Request Method:POST");
						}
						Logger.info(String.valueOf(AjaxRequest.this.params));
						Logger.header("Cookies:");
						// Cookie values are session secrets and are not written to the log
						Logger.info(AppUtils.loadString(AjaxRequest.this.context,
								"Cookie") != null ? "<hidden>" : "null");

						// The dialog is closed before the callback runs, and only while it is
						// still showing and the context, cast to Activity, is not finishing.
						if (AjaxRequest.this.showProgress
								&& AjaxRequest.this.progressDialog != null
								&& AjaxRequest.this.progressDialog.isShowing()
								&& AjaxRequest.this.context != null
								&& !((Activity) AjaxRequest.this.context).isFinishing()) {
							try {
								AjaxRequest.this.progressDialog.dismiss();
							} catch (Exception e) {
								Logger.error(e);
							}
						}
						// Only code 200 counts as success; any other code, including other 2xx
						// codes, goes to getError.
						if (status.getCode() == 200) {
							if (json != null) {
								// Strip a leading byte order mark
								if (json.startsWith("\uFEFF")) {
									json = json.substring(1);
								}
							}

							Logger.header("Response:");
							Logger.json(json);

							if (AjaxRequest.this.callback != null)
								AjaxRequest.this.callback.getJsonCallBack(AjaxRequest.this.requestCode, json);
						} else {
							Logger.error("Error:" + status.getMessage()
									+ "(" + status.getCode() + ");"
									+ status.getRedirect());

							if (AjaxRequest.this.callback != null)
								AjaxRequest.this.callback.getError(AjaxRequest.this.requestCode);
						}
						Logger.log("... ...");
						Logger.log(" ");
					}
				}.header("Cookie",
						AppUtils.loadString(context, "Cookie")));
	}

}
