/*
 * Replacement for the image selector library's ImageLoader (com.yuyh.library.imgsel, not served
 * here): how the picker shows a picture, given by the app.
 */
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
