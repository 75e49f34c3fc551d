/*
 * Shows the about page: a screen whose WebView loads ShopHelper.aboutUrl with JavaScript on, and
 * whose title bar's left button closes it. onCreate sets the layout and status bar colour, then
 * builds the web view before it wires the title bar.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.TitleBar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class AboutUsActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        com.statusbar.util.StatusBarUtils.setColor(this, Color.WHITE);

        initWebView();
        initTitleBar();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.wv_about_us);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());
        // Links inside the page are not followed
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app has handled the navigation, so a tapped
                // link leaves the loaded page in place.
                return true;
            }
        });

        webView.loadUrl(ShopHelper.aboutUrl);
    }

    /**
     * The clicked view is taken only to match the title bar's listener signature, since this is
     * passed below as a method reference.
     */
    final void onBackClick(View view) {
        finish();
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_about_us);
        titleBar.setLeftClickListener(this::onBackClick);
    }

}
