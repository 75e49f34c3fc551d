/*
 * Forwards a click to onImageClick on the captured ClassifyHomeNewImage, passing the photo entry
 * fixed when the listener was created and the clicked view, so one owner view can handle several
 * images.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePhotoData;

final class NewImageClickListener implements View.OnClickListener {
    private final ClassifyHomeNewImage newImage;
    private final ClassifyHomePhotoData.Image photo;

    private NewImageClickListener(ClassifyHomeNewImage newImage, ClassifyHomePhotoData.Image photo) {
        this.newImage = newImage;
        this.photo = photo;
    }

    /**
     * Each call returns a new listener; the photo reference is fixed for its whole life.
     */
    public static View.OnClickListener create(ClassifyHomeNewImage newImage, ClassifyHomePhotoData.Image photo) {
        return new NewImageClickListener( newImage, photo );
    }

    @Override
    public void onClick(View view) {
        newImage.onImageClick( photo, view );
    }
}
