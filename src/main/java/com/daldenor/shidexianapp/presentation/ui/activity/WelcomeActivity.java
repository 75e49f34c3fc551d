/*
 * Runs the startup screen. A version request is sent first, then HomePresenter.loadStartupData is
 * started whether it succeeds or fails; showStartup receives a splash image path and a list of
 * ads. With ads, the splash fades after 1.5 s into a pager of ad images that moves on every 3 s
 * and opens the main tab screen after the last page; without ads, the main screen opens after 3 s.
 * Skipping, the timeouts, the last ad page and ad clicks all end in enterMain.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.plus.SuperViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.activity.AdvertActivity;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.data.remote.FindApi;
import com.daldenor.shidexianapp.model.AdData;
import com.daldenor.shidexianapp.presentation.mvp.presenter.HomePresenter;
import com.daldenor.shidexianapp.presentation.mvp.view.HomeView;
import com.daldenor.shidexianapp.utils.LocationHelper;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity implements HomeView {
    Context context = this;
    private Handler handler = new Handler();
    private Timer timer = new Timer();
    /**
     * Only one scroll task is live at a time, because scrollAdPage cancels the previous one before
     * scheduling a new one.
     */
    private TimerTask autoScrollTask;
    private SuperViewPager adPager;
    private ImageView splashImage;
    private List<View> adViews = new ArrayList<>();
    /**
     * Kept so enterMain can recycle it.
     */
    private Bitmap splashBitmap;

    @Override
    protected void initView(Bundle savedInstanceState) {
        splashImage = (ImageView) findViewById(R.id.iv_welcome);
        adPager = ((SuperViewPager) findViewById(R.id.svp_welcome_ad));
        new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.versionPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int status, String result) {
                // Success and failure both go on to loadStartupData; failure also switches
                // AppUtils.debugMode on.
                new HomePresenter(WelcomeActivity.this).loadStartupData();
            }

            @Override
            public void getError(int status) {
                AppUtils.debugMode = true;
                new HomePresenter(WelcomeActivity.this).loadStartupData();
            }
        }, 1, false).execute(null, true);
    }

    @Override
    protected int getLayoutId() {
        // The full-screen flag is set here, as the layout id is asked for.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
        adPager.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page selection, by swipe or by the timer, restarts the 3 s wait from that
                // page.
                scrollAdPage(position, adViews, adPager);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //跳过按钮监听
        findViewById(R.id.tv_welcome_skip).setOnClickListener(this::onSkipClick);
    }


    void onSkipClick(View view) {
        enterMain();
    }

    @Override
    public void showStartup(final String splashImagePath, final List<AdData> ads) {
        try {
            // A null path leaves the layout's own image in place.
            if (splashImagePath!=null){
                splashBitmap=BitmapFactory.decodeFile(splashImagePath);
                splashImage.setImageBitmap(splashBitmap);
            }
           if (ads!=null&&ads.size()!=0){
               handler.postDelayed(() -> showAds(ads), 1500);
           }else {
               handler.postDelayed(this::onSplashDone,3000);
           }
        }catch (Exception e){
            e.printStackTrace();
            // If anything above throws, the main screen still opens after 3 s.
            handler.postDelayed(this::onAdFlowDone, 3000);
        }

        // Location is requested only when a stored user id exists, meaning loadString does not
        // return "no_value".
        if(!AppUtils.loadString(this,ShopHelper.userIdKey).equals("no_value")){
            LocationHelper.requestLocation(getApplicationContext(),null);
        }

        new FindApi().loadShowFlag(this,null);

    }

    /**
     * 闪屏单图播放完毕
     */
    final void onSplashDone() {
        enterMain();
    }

    /**
     * 显示广告
     */
    void showAds(List ads) {
        Animation welcomeGone = AnimationUtils.loadAnimation(this, R.anim.welcome_gone);
        splashImage.startAnimation(welcomeGone);
        splashImage.setVisibility(View.GONE);
        findViewById(R.id.ll_welcome_ad).setVisibility(View.VISIBLE);


        for (int i = 0; i < ads.size(); i += 1) {
            ImageView adIco = new ImageView(this);
            adIco.setScaleType(ImageView.ScaleType.FIT_XY);
            final AdData ad = ((AdData) ads.get(i));
            // Each listener captures its own AdData through the final local.
            adIco.setOnClickListener(v -> onAdClick(ad, v));
            ImageLoader.display(getApplicationContext(), ad.getAd_code(), adIco);
            adViews.add(adIco);
        }
        adPager.setPagesWithMargin(adViews, R.drawable.banner_hui, R.drawable.banner_lv, 20, 0);
        // Page 0 is scheduled here directly; later pages are scheduled from onPageSelected.
        scrollAdPage(0, adViews, adPager);
    }

    /**
     * 广告点击，userIdKey 有值时进入首页并打开广告链接
     */
    void onAdClick(AdData ad, View desView) {
        // Clicks do nothing without a stored user id; with one, the main screen opens first, and
        // AdvertActivity also starts when openShopPage returns true.
        if(!AppUtils.loadString(this,ShopHelper.userIdKey).equals("no_value")){
            enterMain();
            // true: the link is shown as a web page, as the ad banner does
            if (ShopHelper.openShopPage(this,ad.getAd_link()))
                startActivity(new Intent(this, AdvertActivity.class).putExtra(getPackageName(), ad));
        }
    }

    /**
     * 出错延时后进入主页
     */
    final void onAdFlowDone() {
        enterMain();
    }

    /**
     * 进入主页
     */
    final void enterMain() {
        if(splashBitmap!=null && !splashBitmap.isRecycled()){
            splashBitmap.recycle();
        }
        // Clearing every post stops a pending showAds or onSplashDone from running after a skip
        // and calling enterMain a second time.
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(context, TabHostActivity.class));
        finish();
    }

    /**
     * 定时轮播
     */
    private void scrollAdPage(final int index, final List<View> views, final SuperViewPager pager) {
        if (this.autoScrollTask != null)
            this.autoScrollTask.cancel();
        this.autoScrollTask = new TimerTask() {
            /**
             * 跳转到下一页，直到最后一页后进入主页
             */
            @Override
            public void run() {
                runOnUiThread(() -> scrollToNext(index, views, pager));
            }

            void scrollToNext(int index, List<View> views, SuperViewPager pager) {
                // The task keeps the index it was scheduled for; on the last page it opens the
                // main screen instead of wrapping, so with 3 ads, page index 2 leads to the main
                // screen 3 s later.
                if (index == views.size() - 1) {
                    enterMain();
                } else
                    pager.viewPager.setCurrentItem(index + 1);
            }
        };
        try {
            // Timer.schedule throws once the timer has been cancelled, for example after
            // onDestroy; that exception is swallowed here.
            this.timer.schedule(this.autoScrollTask, 3000, 3000);
        }catch (Exception ignore){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer stops any scheduled scroll task.
        timer.cancel();
    }
}
