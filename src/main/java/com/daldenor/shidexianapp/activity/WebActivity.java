package com.daldenor.shidexianapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.plus.AppUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.util.List;

/**
 * A page of the server, with its title: the URL under the package name as extra key, the title
 * under "INTENT_TITLE". The online service ("onlineService" 1 from goods, 3 from the service page)
 * is opened with the user's id and phone, and "goods_id" when given. A page's file input picks
 * pictures with the image picker.
 */
public class WebActivity extends BaseActivity {
    public static final int fileChooserRequestCode = 4001;
    private WebView webView;
    private ValueCallback<Uri[]> fileCallback;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_web_title)).setText(getIntent().getStringExtra("INTENT_TITLE"));
        findViewById(R.id.iv_web_back).setOnClickListener(WebClickListener.create(this));
        webView = (WebView) findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                fileCallback = callback;
                ImgSelActivity.startActivity(WebActivity.this,
                        new ImgSelConfig.Builder(WebActivity.this, WebImageLoader.getInstance()).maxNum(1).build(),
                        fileChooserRequestCode);
                return true;
            }
        });
        url = getIntent().getStringExtra(getPackageName());
        if (getIntent().getIntExtra("onlineService", 0) != 0) {
            ShopHelper.loadUserInfo(this, WebDataCallback.create(this));
        } else {
            // the page is told the signed-in user, as WebViewActivity tells its pages
            webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "uid=" + AppUtils.loadString(this, ShopHelper.userIdKey));
        }
    }

    /** The online service page, told who asks (status 1 with the user's data) and about which goods. */
    void onUserInfoLoaded(int status, UserAllData data) {
        StringBuilder page = new StringBuilder(url).append(url.contains("?") ? "&" : "?")
                .append("source=").append(getIntent().getIntExtra("onlineService", 0));
        if (status == 1 && data != null) {
            page.append("&uid=").append(data.getUid()).append("&mobile=").append(data.getMobile_phone());
        }
        String goodsId = getIntent().getStringExtra("goods_id");
        if (goodsId != null) page.append("&goods_id=").append(goodsId);
        webView.loadUrl(page.toString());
    }

    void onBackClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != fileChooserRequestCode || fileCallback == null) return;
        Uri[] picked = null;
        if (resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra(ImgSelActivity.INTENT_RESULT);
            if (paths != null && !paths.isEmpty()) {
                picked = new Uri[paths.size()];
                for (int i = 0; i < paths.size(); i++) picked[i] = Uri.fromFile(new File(paths.get(i)));
            }
        }
        fileCallback.onReceiveValue(picked);
        fileCallback = null;
    }

    /** Shows the picker's pictures. */
    public static class ImagePicker {
        public static void loadImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
