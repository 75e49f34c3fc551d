/*
 * Callback that is handed an ImageView once an image load for it finishes.
 */
package com.daldenor.shidexianapp.utils.callback;

import android.widget.ImageView;

public interface ImageViewCallback {

    void onImageLoaded(ImageView view);
}
