/*
 * Hosts an article web page in a WebView and bridges it to native screens. initView configures the
 * WebView, refreshes user data through ShopHelper, and then, in the callback submitArticleForm,
 * POSTs the user's code and id to the article URL. The page reports back through the JavaScript
 * object "nativeComment". findInfoDetails fills isLiked, title, imageUrl and description and
 * closes the loading dialog; the other bridge methods open author, goods or home screens, or post
 * cart counts on the event bus. toggleCollect flips the like icon after a server success, and
 * onShareClick shares with a thumbnail once the page has supplied a title.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.data.remote.FindApi;
import com.daldenor.shidexianapp.databinding.ActivityArticleDetailH5Binding;
import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.share.ShareLauncher;
import com.daldenor.shidexianapp.share.WeChatShare;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.utils.callback.ImageViewCallback;
import com.daldenor.shidexianapp.view.GifLoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import android.plus.EventBusHelper;
import android.plus.Logger;

public class ArticleDetailH5Activity extends BaseActivity<ActivityArticleDetailH5Binding> {

    /**
     * Read in initView from the package-name extra, and used in the page URL, the share URL and
     * the toggle request.
     */
    private String articleId;
    /**
     * Set from the page's "like" value, then flipped locally after each successful toggle without
     * being read again from the server.
     */
    private boolean isLiked;
    /**
     * Assigned only at the end of initView, after the user-data refresh has been started.
     */
    FindApi articleRepository;
    private GifLoadingDialog loadingDialog;
    /**
     * Stays null until the page calls findInfoDetails; onShareClick does nothing while it is
     * empty.
     */
    private String title;
    private String imageUrl;
    private String description;
    /**
     * Created on the first share and reused after that.
     */
    private ShareLauncher shareHelper;

    /**
     * Stores findId under the package-name key that initView reads.
     */
    public static void start(Context context, String findId) {
        Intent intent = new Intent(context, ArticleDetailH5Activity.class);
        intent.putExtra(context.getPackageName(), findId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        findViewById(R.id.tb_article_detail).setOnClickListener(this::onBackClick);
        // Registers toggleCollect as the binding's ImageViewCallback variable.
        getViewBinding().setVariable(18, (ImageViewCallback) this::toggleCollect);
    }

    void onBackClick(View v) {
        finish();
    }

    /**
     * Sends a request for articleId. Result code 1 flips isLiked and swaps the icon to match; any
     * other code shows resultObj's text in a long Snackbar. The local flag changes only after the
     * server reports success.
     */
    void toggleCollect(final ImageView v) {
        articleRepository.loadFindDetail(this, articleId, new HttpCallBack() {
            @Override
            public void onHttpResult(int resultCode, Object resultObj) {
                super.onHttpResult(resultCode, resultObj);
                if (resultCode == 1) {
                    isLiked = !isLiked;
                    ((ActivityArticleDetailH5Binding) getViewBinding()).likeIcon
                            .setImageResource(isLiked ? R.drawable.icon_collect_on : R.drawable.icon_collect_off);
                } else {
                    Snackbar.make(getWindow().getDecorView(), resultObj.toString(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        articleId = getIntent().getStringExtra(getPackageName());
        loadingDialog = new GifLoadingDialog(ArticleDetailH5Activity.this);
        // Shown until the page calls findInfoDetails, where parseFindInfo dismisses it.
        loadingDialog.show();

        WebSettings settings = ((ActivityArticleDetailH5Binding) getViewBinding()).webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, compatibility mode lets an https page load some http content,
            // such as images.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // This overrides the SINGLE_COLUMN set above. API 19 and later get TEXT_AUTOSIZING, and
        // older versions get NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((ActivityArticleDetailH5Binding) getViewBinding()).webView.getSettings()
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            ((ActivityArticleDetailH5Binding) getViewBinding()).webView.getSettings()
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Makes sure images from the network are fetched.
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        ((ActivityArticleDetailH5Binding) getViewBinding()).webView.setWebChromeClient(new WebChromeClient());
        ((ActivityArticleDetailH5Binding) getViewBinding()).webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of showing the page.
                handler.cancel();
            }

            // Always returns true, so the WebView never navigates by itself. Only URLs that
            // ShopHelper.openShopPage accepts are handled: the article host loads in place, other
            // http/https URLs go to an outside app, and the rest are dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ShopHelper.openShopPage(ArticleDetailH5Activity.this, url)) {
                    if (isArticleHostUrl(url)) {
                        ((ActivityArticleDetailH5Binding) getViewBinding()).webView.loadUrl(url);
                    } else {
                        openExternally(url);
                    }
                }
                return true;
            }
        });


        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        // 设置支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The page is always fetched from the network, never from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // Used only when the page does not declare its own text encoding.
        settings.setDefaultTextEncodingName("GBK");

        ((ActivityArticleDetailH5Binding) getViewBinding()).webView.addJavascriptInterface(this, "nativeComment");
        // The page loads only when this refresh calls back into submitArticleForm, so nothing is
        // shown until the user data is available.
        ShopHelper.refreshCartWithCallback(this, this::submitArticleForm);
        articleRepository = new FindApi();
    }

    // Loads the article page, posting the user's code and id
    void submitArticleForm(int resultCode, UserAllData resultObj) {
        // Ignores its parameters and reads ShopHelper.userAllData. For example, ucode "abc" and
        // uid "42" give the body "code=abc&oid=42&form=android". The URL appends articleId
        // directly after findInfosUrl, then "&uid=42".
        final String postData = "code=" + ShopHelper.userAllData.getUcode()
                + "&oid=" + ShopHelper.userAllData.getUid()
                + "&form=android";
        ((ActivityArticleDetailH5Binding) getViewBinding()).webView.postUrl(
                ShopHelper.ShareUrls.findInfosUrl + articleId + "&uid=" +  ShopHelper.userAllData.getUid(),
                postData.getBytes());
    }

    /**
     * Compares the scheme case-insensitively. A URI with no scheme returns false.
     */
    private static boolean isWebScheme(Uri uri) {
        String scheme = uri.getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    /**
     * True only when the URL's host matches findInfosUrl's host, ignoring case, and the scheme is
     * http or https. If findInfosUrl has no host, every URL is false.
     */
    private static boolean isArticleHostUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = Uri.parse(ShopHelper.ShareUrls.findInfosUrl).getHost();
        return host != null && host.equalsIgnoreCase(uri.getHost()) && isWebScheme(uri);
    }

    private void openExternally(String url) {
        Uri uri = Uri.parse(url);
        // Non-web schemes, such as intent or app links, are dropped without any feedback.
        if (!isWebScheme(uri)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // If no installed app can open the link, only a stack trace is printed and the user
            // sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail_h5;
    }

    final void openAuthorPage(String authorId) {
        FindAuthorActivity.start(this, authorId);
    }

    @JavascriptInterface
    public void onFindAuthorClik(final String authorId) {
        // Bridge calls arrive on the WebView's script thread, so the activity launch is moved to
        // the UI thread.
        runOnUiThread(() -> openAuthorPage(authorId));
    }

    @JavascriptInterface
    public void changeCarNumber(String countNums, final String shopId) {
        // Posted straight from the WebView thread, the count first, as every cart event.
        EventBusHelper.post(new StringPair(countNums, shopId));
    }

    @JavascriptInterface
    public void goGoodsCar() {
        runOnUiThread(() -> openHome());
    }

    /**
     * Opens the tab host and then posts tabChangeThirdTag on the event bus for its subscribers.
     */
    final void openHome() {
        startActivity(new Intent(this, TabHostActivity.class));
        EventBusHelper.post(ShopHelper.tabChangeThirdTag);
    }

    final void openGoodsDetail(String goodId) {
        GoodsDetailsActivity.start(this, goodId);
    }

    @JavascriptInterface
    public void goGoodsDetail(final String goodId) {
        runOnUiThread(() -> openGoodsDetail(goodId));
    }

    @JavascriptInterface
    public void findInfoDetails(final String findInfo) {
        runOnUiThread(() -> parseFindInfo(findInfo));
    }

    final void parseFindInfo(String findInfo) {
        // Dismissed before parsing, so the dialog closes even when the JSON is bad.
        loadingDialog.dismiss();
        Logger.log("findInfo=" + findInfo);
        try {
            JSONObject object = new JSONObject(findInfo);
            // Any nonzero "like" value counts as liked: 1 gives true and 0 gives false.
            isLiked = object.getInt("like") != 0;
            ((ActivityArticleDetailH5Binding) getViewBinding()).likeIcon
                    .setImageResource(isLiked ? R.drawable.icon_collect_on : R.drawable.icon_collect_off);
            title = object.getString("title");
            imageUrl = object.getString("img");
            // getString throws on a missing key. If "img" is absent, title is set but imageUrl and
            // description keep their earlier values, which is null on first load.
            description = object.getString("descoration");
            // The literal text "null" from the page becomes an empty description.
            description = description.equals("null") ? "" : description;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the page has supplied a title. Otherwise it shows the dialog and loads a
     * 200 by 200 fill-resized thumbnail from imageHost.
     */
    public void onShareClick(View v) {
        if (!TextUtils.isEmpty(title)) {
            if (shareHelper == null) {
                shareHelper = new WeChatShare();
            }
            loadingDialog.show();
            Glide.with(this)
                    .load(ShopHelper.imageHost + "/" + imageUrl + "?x-oss-process=image/resize,m_fill,h_200,w_200")
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            shareBitmap(resource, glideAnimation);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // On load failure the dialog closes and nothing is shared.
                            loadingDialog.dismiss();
                        }

                        public void shareBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            loadingDialog.dismiss();
                            // Shares using findInfosShareUrl rather than the page URL, with the
                            // same articleId and uid suffix.
                            shareHelper.share(ArticleDetailH5Activity.this,
                                    title,
                                    description,
                                    ShopHelper.ShareUrls.findInfosShareUrl + articleId + "&uid=" +  ShopHelper.userAllData.getUid(),
                                    null,
                                    resource,
                                    4,
                                    title,
                                    articleId
                            );
                        }
                    });
        }
    }
}
