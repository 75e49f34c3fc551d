/*
 * Adapts Glide to the image selector's ImageLoader interface, so the picker displays each image by
 * loading its url into the given view.
 */
package com.daldenor.shidexianapp.presentation.ui.activity

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.yuyh.library.imgsel.ImageLoader

internal object GlideImageLoader : ImageLoader {

    override fun displayImage(context: Context, url: String, imageView: ImageView) {

        // The request is bound to the given context, and the loaded image replaces whatever the
        // view was showing.
        Glide
                .with(context)
                .load(url)
                .into(imageView)

    }
}
