/*
 * Shows an advert page in a WebView with JavaScript enabled. The AdData comes from the launching
 * intent, and the user id is appended to its link. Link clicks inside the page are routed through
 * ShopHelper.openShopPage. The screen closes itself when the back image is tapped or when the
 * event bus delivers ShopHelper.tabChangeThirdTag.
 */
package com.daldenor.shidexianapp.activity;

import android.os.Bundle;
import android.plus.AppUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.AdData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;
import java.util.Map;

public class AdvertActivity extends BaseActivity
        implements View.OnClickListener{
    private WebView webView;
    /**
     * Passed to every loadUrl call, so the first page and any followed link share the same header
     * map.
     */
    private Map<String, String> extraHeaders = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);

        GrowingIO.getInstance().setPageName(this, "android_ad_webview");

        initWebView();

        // Only String events are checked, and only one equal to ShopHelper.tabChangeThirdTag
        // closes this screen; other events are ignored.
        openEventBus(new EventListener() {
            @Override
            public void onEvent(Object object) {
                if (object instanceof String) {
                    String action =String.valueOf(object);
                    if (action.equals(ShopHelper.tabChangeThirdTag)) {
                        finish();
                    }
                }
            }
        });
    }

    private void initWebView() {
        // The AdData must be stored in the intent under this app's package name, because that is
        // the key read here.
        AdData adData = (AdData) getIntent().getSerializableExtra(getPackageName());
        webView = (WebView) findViewById(R.id.wv_advert);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        WebView view = this.webView;
        WebChromeClient client = new WebChromeClient();
        // view is declared as WebView, so a non-null view always takes the else branch and the
        // client is registered through VdsAgent.
        if (!(view instanceof WebView)) {
            view.setWebChromeClient(client);
        }
        else {
            VdsAgent.setWebChromeClient((WebView) view, client);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating by itself. Only URLs that
                // ShopHelper.openShopPage leaves to the page are loaded, and they carry the same extra headers.
                if (ShopHelper.openShopPage(AdvertActivity.this, url))
                    webView.loadUrl(url, extraHeaders);
                return true;
            }
        });
        // The uid is joined with "&", which assumes ad_link already contains a query string, e.g.
        // "…?id=5" becomes "…?id=5&uid=42".
        webView.loadUrl(adData.getAd_link() + "&uid=" + AppUtils.loadString(this, ShopHelper.userIdKey), extraHeaders);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tb_left_image:
                finish();
                break;
        }
    }
}
