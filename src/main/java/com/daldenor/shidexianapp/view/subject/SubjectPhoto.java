/*
 * Shows one subject image across the screen width and keeps the photo's aspect ratio. It loads the
 * image through ImageLoader.displayGif with loading and no-photo drawables. A tap opens either the
 * structured link data or the plain image link.
 */
package com.daldenor.shidexianapp.view.subject;

import android.app.Activity;
import android.content.Context;
import android.plus.AppUtils;
import android.plus.ImageLoader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectPhotoData;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class SubjectPhoto extends SubjectBase {
    private ImageView imageView; 
    private RelativeLayout.LayoutParams layoutParams;
    public SubjectPhoto(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        imageView = findViewById(R.id.iv_subject_photo);
        // The params are fetched once and then changed in place on each bind. The cast requires
        // the image to sit directly inside a RelativeLayout.
        layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_photo;
    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);

        SubjectPhotoData photo = (SubjectPhotoData) data;
        // The ratio is width over height, so a 750x375 photo gives 2.0.
        float photoScaled = photo.getPhotoWidth() * 1.0f / photo.getPhotoHeight();

        // A width of exactly 750 is shown edge to edge. Any other width gets 10dp margins on both
        // sides. For example, on a 1080px screen at density 3, 10dp is 30px, so the width is 1080
        // - 60 = 1020, and a ratio of 2.0 gives a height of 510.
        if (photo.getPhotoWidth() != 750) {
            layoutParams.leftMargin = AppUtils.dpToPx(getContext(), 10.0f);
            layoutParams.rightMargin = AppUtils.dpToPx(getContext(), 10.0f);
            // getScreenWidth is passed the context cast to Activity, so the view must be created
            // with an Activity context.
            layoutParams.width = AppUtils.getScreenWidth(((Activity) getContext())) - (AppUtils.dpToPx(getContext(), 10.0f) * 2);
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.width = AppUtils.getScreenWidth(((Activity) getContext()));
        }

        // The height comes from the width chosen above, so both branches keep the photo's
        // proportions.
        layoutParams.height = (int) (layoutParams.width / photoScaled);
        imageView.setLayoutParams(layoutParams);

        ImageLoader.displayGif(getContext(), photo.getImage_url(), imageView, R.drawable.icon_loading,
                R.drawable.icon_no_photo);

        imageView.setOnClickListener(view -> onPhotoClick(photo, view));
    }

    /**
     * Link data takes precedence when it is present and marked as a new link. Otherwise the plain
     * image_link URL is opened.
     */
    final void onPhotoClick(SubjectPhotoData data, View view) {
        if (data.getLink_data() != null && data.getLink_data().isNewLink()) {
            ShopHelper.openLink(getContext(), data.getLink_data());
        } else {
            ShopHelper.openUrl(getContext(), data.getImage_link());
        }
    }

}
