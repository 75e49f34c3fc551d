/*
 * Stand-in for GrowingIO's VdsAgent (an outside analytics SDK): clicks are recorded nowhere; a
 * WebChromeClient handed through it is still set on its WebView.
 */
package com.growingio.android.sdk.agent;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class VdsAgent {
    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
