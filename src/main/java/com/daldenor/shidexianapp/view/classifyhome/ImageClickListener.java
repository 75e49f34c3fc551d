/*
 * Forwards a click to onImageClick on the captured ClassifyHomeImage, together with the photo
 * entry chosen when the listener was created. A separate listener exists for each photo, so one
 * ClassifyHomeImage can tell its images apart.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePhotoData;

final class ImageClickListener implements View.OnClickListener {
    private final ClassifyHomeImage image;
    private final ClassifyHomePhotoData.Image photo;

    private ImageClickListener(ClassifyHomeImage image, ClassifyHomePhotoData.Image photo) {
        this.image = image;
        this.photo = photo;
    }

    /**
     * Each call returns a new listener tied to one image entry.
     */
    public static View.OnClickListener create(ClassifyHomeImage image, ClassifyHomePhotoData.Image photo) {
        return new ImageClickListener( image, photo );
    }

    @Override
    public void onClick(View view) {
        image.onImageClick( photo, view );
    }
}
