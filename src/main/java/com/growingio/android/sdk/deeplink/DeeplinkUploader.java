/*
 * Builds and sends the reengage request for a deep link. The builder combines the link data with
 * project, user and device details into a GET URL with URL-encoded parameters and two headers.
 * upload then sends it on a new background thread and retries until it gets a 200 status or has
 * made three attempts.
 */
package com.growingio.android.sdk.deeplink;

import android.os.Build;

import com.growingio.android.sdk.core.AppInfo;
import com.growingio.android.sdk.core.SdkContext;
import com.growingio.android.sdk.core.UrlConfig;
import com.growingio.android.sdk.core.UserInfo;
import com.growingio.android.sdk.utils.HttpRequest;
import com.growingio.android.sdk.utils.Logger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class DeeplinkUploader {
    private String url;
    private String method;
    private Map<String, String> headers;
    private byte[] body;
    /**
     * Attempts left; each pass of the loop in upload decrements it.
     */
    private int retryCount = 3;

    public enum Type {
        REENGAGE
    }

    public DeeplinkUploader(String url, String method, Map<String, String> headers, byte data[]) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = data;
    }

    public void upload() {
        new Thread() {
            @Override
            public void run() {
                // The check happens before the decrement, so starting from 3 the loop runs with
                // values 3, 2 and 1 and ends at 0, making at most three requests.
                while (retryCount-- > 0) {
                    Logger.debug("GIO.deeplink.upload", "upload data: "+url+" "+body);
                    // The first element of the execute result is read as the HTTP status code, and
                    // anything other than 200 leads to another attempt.
                    if (((Integer) new HttpRequest.HttpRequestBuilder().setUrl(url)
                            .setMethod(method)
                            .setHeaders(headers)
                            .setBody(body)
                            .build()
                            .execute().first) == 200) {
                        Logger.debug("GIO.deeplink.upload", "upload success! url "+url);
                        break;
                    }
                }
            }
        }.start();
    }

    public static class UploaderBuilder {
        private Type type;
        private DeeplinkData data;

        public UploaderBuilder setType(Type type) {
            this.type = type;
            return this;
        }

        public UploaderBuilder setData(DeeplinkData data) {
            this.data = data;
            return this;
        }

        /**
         * Returns null when type matches no case; REENGAGE is the only enum value.
         */
        public DeeplinkUploader build() {
            DeeplinkUploader uploader = null;
            switch (this.type) {
                case REENGAGE:
                    uploader = buildReengageUploader();
                    break;
            }
            return uploader;
        }

        private DeeplinkUploader buildReengageUploader() {
            // The reengage URL pattern takes the project id and the platform name android as its
            // two format arguments.
            String urlPattern = String.format(UrlConfig.getInstance().getReengageUrl(), SdkContext.getInstance().getProjectId(), "android");

            StringBuffer url = new StringBuffer(urlPattern);
            // Free-text values (model, OS release, the link parameters and cs1) are URL-encoded,
            // with null model, release and cs1 mapped to empty strings first; the other values are
            // appended as they are.
            url.append("?u=").append(UserInfo.getInstance().getUserId())
                    .append("&t=reengage")
                    .append("&d=").append(SdkContext.getInstance().getPackageName())
                    .append("&dm=").append(encode(Build.MODEL == null ? "" : Build.MODEL))
                    .append("&osv=").append(encode(Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE))
                    .append("&ui=").append(SdkContext.getInstance().getDeviceInfo().getUi())
                    .append("&um=").append(SdkContext.getInstance().getUm())
                    .append("&iv=").append(SdkContext.getInstance().getDeviceInfo().getIv())
                    .append("&link_id=").append(encode(data.linkId))
                    .append("&click_id=").append(encode(data.clickId))
                    .append("&tm_click=").append(encode(data.tmClick))
                    .append("&cs1=").append(encode(AppInfo.getInstance().getCs1() == null ? "" : AppInfo.getInstance().getCs1()));

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("ua", SdkContext.getInstance().getDeviceInfo().getUserAgent());
            headers.put("ip", SdkContext.getInstance().getDeviceInfo().getIp());

            Logger.debug("GIO.deeplink.upload", "build url: "+url.toString());
            // GET with a null body, since all data travels in the query string and the ua and ip
            // headers.
            return new DeeplinkUploader(url.toString(), "GET", headers, null);
        }

        /**
         * Returns an empty string when encoding throws, for example on a null input.
         */
        private String encode(String param) {
            String p = "";
            try {
                p = URLEncoder.encode(param, "UTF-8");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return p;
        }
    }
}
