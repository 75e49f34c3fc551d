/*
 * Static helpers that put remote images into ImageView widgets. Each helper returns early on an
 * empty URL or the literal text "null". loadImage shows a placeholder on failure, and
 * loadImageHalfHeight resizes the view before passing to the GIF path.
 */
package com.daldenor.shidexianapp.presentation.image;

import android.app.Activity;
import android.plus.AppUtils;
import android.plus.Logger;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.utils.ShopHelper;

public class ImageLoader {

    public static void loadImage(ImageView imageView, String imageUrl) {

        if (TextUtils.isEmpty(imageUrl) || imageUrl.equals("null")) {
            return;
        }

        // A URL starting with http (including https) is used as is; a relative path such as
        // a/b.jpg becomes imageHost + "/a/b.jpg".
        if (!imageUrl.startsWith("http")) {
            imageUrl = ShopHelper.imageHost + "/" + imageUrl;
        }

        android.plus.ImageLoader.displayWithPlaceholder(imageView.getContext(), imageUrl, imageView, R.drawable.icon_no_photo);
    }

    public static void loadImageHalfHeight(ImageView ivImage, String imageUrl) {

        if (TextUtils.isEmpty(imageUrl) || imageUrl.equals("null")) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // Height becomes half the screen width, so 1080 px gives 540. The view's context must be
        // an Activity, or this cast throws ClassCastException.
        layoutParams.height = (int) (AppUtils.getScreenWidth((Activity) ivImage.getContext()) * 0.5f);

        ivImage.setLayoutParams(layoutParams);

        loadGifImage(ivImage, imageUrl);
    }

    public static void loadGifImage(ImageView imageView, String imageUrl) {

        if (TextUtils.isEmpty(imageUrl) || imageUrl.equals("null")) {
            return;
        }

        Logger.log("loadingGifImage" + "Remote" + imageUrl);
        String url = ShopHelper.imageHost + "/" + imageUrl;
        android.plus.ImageLoader.displayGif(imageView.getContext(), url, imageView, R.drawable.icon_loading, R.drawable.icon_no_photo);
    }
}
