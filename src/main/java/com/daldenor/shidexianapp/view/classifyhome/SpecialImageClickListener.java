/*
 * Forwards a click to onItemClick on the captured ClassifyHomeSpecialImage, passing only the view;
 * no item data is captured, so the owner has to know from its own state what was clicked.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

final class SpecialImageClickListener implements View.OnClickListener {
    private final ClassifyHomeSpecialImage specialImage;

    private SpecialImageClickListener(ClassifyHomeSpecialImage specialImage) {
        this.specialImage = specialImage;
    }

    /**
     * Each call returns a new listener tied to the given view.
     */
    public static View.OnClickListener create(ClassifyHomeSpecialImage specialImage) {
        return new SpecialImageClickListener( specialImage );
    }

    @Override
    public void onClick(View view) {
        specialImage.onItemClick( view );
    }
}
