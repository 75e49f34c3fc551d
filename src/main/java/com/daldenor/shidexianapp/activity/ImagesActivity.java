/*
 * Shows one image full screen on a black background, loaded from the image host using a relative
 * path taken from the launching intent, and closes when the image is tapped.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.plus.ImageLoader;
import android.view.View;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.presentation.util.TranslucentStatusBar;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class ImagesActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API levels above 19 the status bar is made translucent; older devices get a fixed,
        // mostly opaque dark status bar colour instead.
        if (Build.VERSION.SDK_INT > 19) {
            TranslucentStatusBar.apply(this);
        } else {
            StatusBarUtils.setColor(this, Color.parseColor("#e0000000"));
        }
        setContentView(R.layout.activity_images);
        // The extra is keyed by the package name, so the caller must put the relative image path
        // under that same key; it is then joined to the image host with a slash.
        String url = getIntent().getStringExtra(getPackageName());
        PhotoView pvImg = (PhotoView) findViewById(R.id.pv_img);
        pvImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pvImg.setBackgroundColor(0xFF000000);
        pvImg.setOnClickListener(this);
        pvImg.a();
        ImageLoader.displayGif(this, ShopHelper.imageHost + "/" + url, pvImg, R.drawable.icon_loading, R.drawable.icon_no_photo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pv_img:
                finish();
                break;
        }
    }
}
