/*
 * Reuses the special-image section's binding and tap handling with a right-hand layout, which must
 * hold the same three image ids.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.content.Context;

import com.daldenor.shidexianapp.R;

public class ClassifyHomeSpecialImageRight extends ClassifyHomeSpecialImage {

    public ClassifyHomeSpecialImageRight(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_special_image_right;
    }

}
