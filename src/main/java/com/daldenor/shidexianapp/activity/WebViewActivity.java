/*
 * Loads the "url" extra only after ShopHelper.loadUserInfo answers. With status 1 and data, it
 * appends the stored user id as uid; otherwise it loads the URL as given. A closeLoginAction event
 * repeats that lookup, which reloads the page. Back steps through the page's history before it
 * closes the screen.
 */
package com.daldenor.shidexianapp.activity;

import android.os.Bundle;
import android.plus.AppUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 * A page given by its "url", titled by the page itself. A logged-in user's page carries the user's
 * id; it is loaded again when a login finishes while it is open.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        titleText = (TextView) findViewById(R.id.tv_web_title);
        findViewById(R.id.iv_web_back).setOnClickListener(WebViewClickListener.create(this));
        webView = (WebView) findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar follows each page's own title, so it changes as the user
                // navigates.
                titleText.setText(title);
            }
        });
        openEventBus(WebViewCallback.create(this));
        ShopHelper.loadUserInfo(this, WebViewDataCallback.create(this));
    }

    void onUserInfoLoaded(int status, UserAllData data) {
        // Each call starts again from the original extra, so a reload never stacks a second uid.
        String url = getIntent().getStringExtra("url");
        if (status == 1 && data != null) {
            // Uses "&" when the URL already has a query and "?" otherwise, so "a/b?x=1" becomes
            // "a/b?x=1&uid=…". The uid comes from stored preferences, not from data.
            url += (url.contains("?") ? "&" : "?") + "uid=" + AppUtils.loadString(this, ShopHelper.userIdKey);
        }
        webView.loadUrl(url);
    }

    void onShareResult(Object event) {
        // Other events are ignored.
        if (ShopHelper.closeLoginAction.equals(event)) {
            ShopHelper.loadUserInfo(this, WebViewDataCallback.create(this));
        }
    }

    void onBackClick(View view) {
        // Steps back inside the page history first, and closes the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
