/*
 * Shows a paged image banner whose height follows the source photo's aspect ratio. bind sizes the
 * pager to the screen width and builds one page view per image, each with an optional caption bar
 * and a click handler. It then passes the pages to SuperViewPager with two indicator drawables, a
 * 5 dp margin and 3000.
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
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePhotoData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassifyHomePhotos extends ClassifyHomeBase {
    private SuperViewPager pager;

    public ClassifyHomePhotos(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_photo;
    }

    @Override
    protected void initViews() {
        super.initViews();
        pager = (SuperViewPager) findViewById(R.id.svp);
    }

    @Override
    public void bind(final ClassifyHomeBaseData data) {
        super.bind(data);
        ClassifyHomePhotoData photoData = (ClassifyHomePhotoData) data;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.pager.getLayoutParams();
        // The ratio is width over height, and the pager height is the screen width divided by it.
        // A 750x300 photo gives 2.5, so a 1080 px wide screen yields a height of 432.
        float widthRate = photoData.getPhotoWidth() * 1.0f / photoData.getPhotoHeight();
        // The context is cast to Activity to read the screen width, so this view must be created
        // with an Activity context.
        lp.width = AppUtils.getScreenWidth((Activity) getContext());
        lp.height = (int) (lp.width / widthRate);
        pager.setLayoutParams(lp);

        List<View> list = new ArrayList<>();
        for (ClassifyHomePhotoData.Image item : photoData.getImages_list()) {
            View view = AppUtils.inflateView(getContext(), R.layout.view_pager_with_title);

            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            View bottomLayout = view.findViewById(R.id.layout_bottom);
            TextView title1 = (TextView) view.findViewById(R.id.txt_01);
            TextView title2 = (TextView) view.findViewById(R.id.txt_02);

            // Each page fills the pager in both directions.
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            ImageLoader.displayGifWithFallback(getContext(), item.getUrl(), imageView,
                    R.drawable.icon_loading, R.drawable.icon_no_photo, true);

            // The caption bar is hidden only when both title and small text are empty. If just one
            // is set, both text views are filled and the other one simply shows no text.
            if (TextUtils.isEmpty(item.getImage_title()) && TextUtils.isEmpty(item.getImage_small())) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                title1.setText(item.getImage_title());
                title2.setText(item.getImage_small());
            }

            view.setOnClickListener(v -> openImageLink(item, v));
            list.add(view);
        }

        pager.setPagesWithMargin(list, R.drawable.banner_hei, R.drawable.banner_lv, AppUtils.dpToPx(getContext(), 5), 3000);
    }

    final void openImageLink(ClassifyHomePhotoData.Image item, View view) {
        // A link_data marked as a new link goes through openLink; anything else opens the plain
        // link URL.
        if (item.getLink_data() != null&&item.getLink_data().isNewLink()) {
            ShopHelper.openLink(getContext(), item.getLink_data());
        }else{
            ShopHelper.openUrl(getContext(), item.getLink());
        }
    }
}
