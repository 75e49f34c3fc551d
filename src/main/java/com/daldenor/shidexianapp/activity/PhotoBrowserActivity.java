/*
 * Shows a swipeable pager of images whose URLs come from the string-array extra under the
 * package-name key, opening at the INDEX extra (default 0). Each URL gets a white ImageView
 * showing a no-photo placeholder while it loads.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.ImageLoader;
import android.plus.SuperViewPager;
import android.view.View;
import android.widget.ImageView;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowserActivity extends BaseActivity {

    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        StatusBarUtils.setColor(this, Color.WHITE);
        String[] imgUrls = this.getIntent().getStringArrayExtra(getPackageName());
        currentIndex = this.getIntent().getIntExtra("INDEX", 0);
        List<View> views = new ArrayList<>();
        // The array extra must be present, since its length is read here.
        for (int i = 0; i < imgUrls.length; i++) {
            ImageView tempImg = new ImageView(this);
            tempImg.setBackgroundColor(Color.WHITE);
            ImageLoader.displayWithPlaceholder(this, imgUrls[i], tempImg, R.drawable.icon_no_photo);
            views.add(tempImg);
        }
        SuperViewPager superViewPager = new SuperViewPager(this);
        superViewPager.setPagesWithMargin(views, R.drawable.banner_hui, R.drawable.banner_lv, 17, 0);
        // The starting page is set before the pager becomes the content view.
        superViewPager.setCurrentItem(currentIndex);
        // The pager replaces the layout set above as the whole content view.
        setContentView(superViewPager);
    }

}
