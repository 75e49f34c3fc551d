/*
 * Shows goods pictures full screen in a swipeable pager, with dot indicators. The picture list
 * arrives as a serializable extra under the package name. One PhotoView per picture is built up
 * front, loaded from imageHost + "/" + img_url. The PagerAdapter only attaches and detaches these
 * prebuilt views. Each page change stores the index in currentIndex and rebuilds the indicator
 * row.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.GoodsDetailData;
import com.daldenor.shidexianapp.presentation.util.StatusBarCompat;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setTranslucent(this);
        } else {
            StatusBarUtils.setColor(this, Color.parseColor("#e0000000"));
        }

        setContentView(R.layout.activity_image);

        final List<GoodsDetailData.GoodsPictureList> pictures = (List<GoodsDetailData.GoodsPictureList>) getIntent().getSerializableExtra(getPackageName());
        List<PhotoView> views = new ArrayList<>();

        for (GoodsDetailData.GoodsPictureList picture : pictures) {
            final PhotoView photoView = new PhotoView(this);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setBackgroundColor(Color.BLACK);
            photoView.a();

            ImageLoader.displayGif(this, ShopHelper.imageHost + "/" + picture.getImg_url(),
                    photoView, R.drawable.icon_loading, R.drawable.icon_no_photo);

            views.add(photoView);
        }

        // The prebuilt views line up one to one with pictures, so the same index picks a picture's
        // view in every adapter method.
        final List<PhotoView> finalViews = views;

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_image);
        final LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.layout_viewgroud);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached and stays in the list, so returning to the page
                // reattaches the same view with its image already loaded.
                container.removeView(finalViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself is returned as the page key, which lets isViewFromObject match
                // by identity.
                container.addView(finalViews.get(position), 0);
                return finalViews.get(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentIndex must be set before updateIndicators, which reads it to choose the
                // highlighted dot.
                currentIndex = position;
                updateIndicators(pictures, indicatorLayout);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        updateIndicators(pictures, indicatorLayout);
    }

    /**
     * Index of the highlighted dot; it starts at 0 to match the pager's first page.
     */
    private int currentIndex = 0;

    /**
     * Rebuilds the whole row each time. Each picture gets a square dot: banner_lv for
     * currentIndex, banner_hui otherwise. An equal-sized blank gap follows every dot except the
     * last. Example: 3 pictures on a 1080px-wide screen give dot, gap, dot, gap, dot, each 1080 /
     * 50 = 21px square.
     */
    private void updateIndicators(List<GoodsDetailData.GoodsPictureList> albumImages, LinearLayout indicatorLayout) {
        indicatorLayout.removeAllViews();

        // A null list is treated like a single picture: the row is left empty.
        if (albumImages == null || albumImages.size() <= 1) {
            // 只有一张图片时不显示指示器
        } else {
            for (int index = 0; index < albumImages.size(); index++) {
                int jianxi = AppUtils.getScreenWidth(this) / 50;

                ImageView radioButton = new ImageView(this);

                if (currentIndex == index) {
                    radioButton.setImageResource(R.drawable.banner_lv);
                } else {
                    radioButton.setImageResource(R.drawable.banner_hui);
                }

                indicatorLayout.addView(radioButton);
                // The size is set after addView because a view created in code has no LayoutParams
                // until LinearLayout assigns default ones when adding it.
                radioButton.getLayoutParams().height = jianxi;
                radioButton.getLayoutParams().width = jianxi;

                // 最后一个indicator不用添加空隙
                if (index == albumImages.size() - 1) {
                    break;
                }

                TextView blank = new TextView(this);

                indicatorLayout.addView(blank);
                blank.getLayoutParams().height = jianxi;
                blank.getLayoutParams().width = jianxi;
            }
        }
    }
}
