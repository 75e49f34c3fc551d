/*
 * Builds a carousel section on top of a background image. bind sizes the root to the screen width
 * using the background's aspect ratio and loads the background. It then inflates one page per
 * entry in the data's image list and hands the pages to the view pager. Each page shows its image
 * and an optional caption bar. onImageClick opens an image's target, preferring structured link
 * data over the plain link.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.app.Activity;
import android.content.Context;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.plus.SuperViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSowingMapData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassifyHomeSowingMap extends ClassifyHomeBase {
    private SuperViewPager viewPager;
    private RelativeLayout rootLayout;
    private ImageView imageView;

    public ClassifyHomeSowingMap(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_sowing_map;
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewPager = (SuperViewPager) findViewById(R.id.svp_sowing_map);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        imageView = (ImageView) findViewById(R.id.img);
    }

    @Override
    public void bind(final ClassifyHomeBaseData data) {
        super.bind(data);
        final ClassifyHomeSowingMapData sowingMapData = (ClassifyHomeSowingMapData) data;
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        // k is the width-over-height ratio, and the root height is the screen width divided by it.
        // A 750x300 background on a 1080-pixel screen gives k = 2.5 and a height of 432.
        float k = sowingMapData.getBackgroundWidth() * 1.0f / sowingMapData.getBackgroundHeight();
        // The context is cast to Activity to read the screen width, so this view must be created
        // with an Activity context.
        rootParams.width = AppUtils.getScreenWidth((Activity) getContext());
        rootParams.height = (int) (rootParams.width / k);
        rootLayout.setLayoutParams(rootParams);
        ImageLoader.displayGifWithFallback(getContext(), sowingMapData.getUrl(), imageView,
                R.drawable.icon_loading, R.drawable.icon_no_photo, true);
        List<View> views = new ArrayList<>();
        for (final ClassifyHomeSowingMapData.Image image : sowingMapData.getImages_list()) {
            View v = AppUtils.inflateView(getContext(), R.layout.view_pager_with_title_sowing);
            ImageView imageView = (ImageView) v.findViewById(R.id.img);
            View layoutBottom = v.findViewById(R.id.layout_bottom);
            TextView txt01 = (TextView) v.findViewById(R.id.txt_01);
            TextView txt02 = (TextView) v.findViewById(R.id.txt_02);
            // -1 is MATCH_PARENT, so each page fills the pager in both directions.
            v.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            ImageLoader.displayGifWithFallback(getContext(), image.getUrl(), imageView,
                    R.drawable.icon_loading, R.drawable.icon_no_photo, true);
            // The caption bar is hidden only when both texts are empty. If just one is set, the
            // bar shows and both views take their field values as they are.
            if (TextUtils.isEmpty(image.getImage_title()) && TextUtils.isEmpty(image.getImage_small())) {
                layoutBottom.setVisibility(View.GONE);
            } else {
                layoutBottom.setVisibility(View.VISIBLE);
                txt01.setText(image.getImage_title());
                txt02.setText(image.getImage_small());
            }
            v.setOnClickListener(SowingMapClickListener.create(this, image));
            views.add(v);
        }
        // The page list is rebuilt on every bind and replaces the pager's pages. The 5 dp margin
        // is converted to pixels for the current screen.
        viewPager.setPagesWithMargin(views, R.drawable.banner_hei, R.drawable.banner_lv, AppUtils.dpToPx(getContext(), 5.0f), 3000);
    }

    final void onImageClick(ClassifyHomeSowingMapData.Image image, View v) {
        // Structured link data is used only when present and marked new. Otherwise the plain link
        // string is opened as a URL.
        if (image.getLink_data()!=null && image.getLink_data().isNewLink()){
            ShopHelper.openLink(getContext(),image.getLink_data());
        }else {
            ShopHelper.openUrl(this.getContext(),image.getLink());
        }
    }
}
