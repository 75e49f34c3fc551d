/*
 * A shared ImageLoader for the image-selector library that hands each displayImage request to
 * WebActivity.ImagePicker.loadImage.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Context;
import android.widget.ImageView;

import com.yuyh.library.imgsel.ImageLoader;

final class WebImageLoader implements ImageLoader {
    /**
     * Created eagerly, and since it holds no fields, the one instance is shared by all callers of
     * getInstance.
     */
    private static final WebImageLoader INSTANCE = new WebImageLoader();

    private WebImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        WebActivity.ImagePicker.loadImage(context, path, imageView);
    }
}
