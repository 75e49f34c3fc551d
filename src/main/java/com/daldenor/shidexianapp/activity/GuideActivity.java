/*
 * Decides at launch whether to show a paged guide or go straight to LoginActivity. The guide
 * appears only when the current time in seconds falls inside a fixed window and more than 259200
 * seconds have passed since the time saved under ShopHelper.lastShowGuideTimeKey. When shown, that
 * time is saved again and four images are paged. The button that opens login is made visible on
 * the last page.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.plus.ImageLoadUtil;
import android.plus.Log4Trace;
import android.plus.AppUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    /**
     * The order of these drawables sets the page order, and their count sets the number of pages.
     */
    private int[] guideImageIds = {R.drawable.temp_guide_1, R.drawable.temp_guide_2, R.drawable.temp_guide_3, R.drawable.temp_guide_4};
    private ViewPager viewPager;
    private Button guideButton;
    /**
     * Filled once in onCreate with one ImageView per drawable; the pager adapter reuses these
     * views rather than creating new ones.
     */
    private List<ImageView> guideViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, which the no-title feature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 指定时间段，且大于3天，使显示引导页
        long currentTime = System.currentTimeMillis() / 1000;
        // currentTime is in seconds, because the milliseconds were divided by 1000, so all bounds
        // and gaps below are in seconds.
        Log4Trace.i("currentTime=" + currentTime);
        // Both bounds are exclusive; a time equal to either bound, or outside them, goes straight
        // to login.
        if (1475856000L < currentTime && currentTime < 1477238400L) {
            long lastShowTime = AppUtils.loadLong(this, ShopHelper.lastShowGuideTimeKey);
            Log4Trace.i("currentTime - lastShowTime=" + (currentTime - lastShowTime));
            // With a saved time T, a current time of exactly T+259200 is not greater and goes to
            // login, while T+259201 shows the guide.
            if (currentTime - lastShowTime > 259200) {//3=3*24*60*60
                // The layout is set only on the guide path; the login paths finish this activity
                // without inflating anything.
                setContentView(R.layout.activity_guide);
                viewPager = (ViewPager) findViewById(R.id.vp_guide);
                guideButton = (Button) findViewById(R.id.btn_guide);
                findViewById(R.id.btn_guide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        gotoLogin();
                    }
                });

                // 保存当前时间
                AppUtils.saveLong(this, ShopHelper.lastShowGuideTimeKey, currentTime);

                // create the guide images
                for (int i : guideImageIds) {
                    // One view is made per drawable id, so guideViews.get(position) lines up with
                    // guideImageIds[position].
                    ImageView imageView = new ImageView(this);
                    ImageLoadUtil.show_with_drawable(this, i, imageView);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    guideViews.add(imageView);
                }

                // Each page's object is its cached view, so isViewFromObject can compare by
                // identity, and destroyItem simply removes that same view from the container.
                viewPager.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        // Equals guideViews.size(), since the loop above adds exactly one view per
                        // id.
                        return guideImageIds.length;
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView((View) object);
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        container.addView(guideViews.get(position));
                        return guideViews.get(position);
                    }
                });

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // 0 and 8 are the values of View.VISIBLE and View.GONE, so the button
                        // shows only at index length-1 = 3. Its state on the first page comes from
                        // the layout, since no selection event fires for the initial page.
                        guideButton.setVisibility(
                                position == guideImageIds.length - 1 ? 0 : 8
                        );
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                });
            } else {
                gotoLogin();
            }
        } else {
            gotoLogin();
        }
    }

    private void gotoLogin() {
        // Finishing after starting login removes the guide from the back stack, so Back from login
        // does not return here.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
