package com.daldenor.shidexianapp.presentation.ui.activity

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.yuyh.library.imgsel.ImageLoader

/**
 * 图片选择器使用的图片加载器，通过 Glide 加载图片
 */
internal object GlideImageLoader : ImageLoader {
    /**
     * Glide loads `path` into the picker's image view.
     */
    override fun displayImage(context: Context?, path: String?, imageView: ImageView?) {
        Glide.with(context).load(path).into(imageView)
    }
}
