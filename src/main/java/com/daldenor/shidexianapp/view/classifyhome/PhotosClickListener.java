/*
 * Forwards a click to openImageLink on the captured ClassifyHomePhotos, passing the photo entry
 * captured for that tile and the clicked view. Each tile gets its own listener, so the owner knows
 * which photo's link to follow.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePhotoData;

final class PhotosClickListener implements View.OnClickListener {
    private final ClassifyHomePhotos photos;
    private final ClassifyHomePhotoData.Image photo;

    private PhotosClickListener(ClassifyHomePhotos photos, ClassifyHomePhotoData.Image photo) {
        this.photos = photos;
        this.photo = photo;
    }

    /**
     * Each call returns a new instance holding one photo entry.
     */
    public static View.OnClickListener create(ClassifyHomePhotos photos, ClassifyHomePhotoData.Image photo) {
        return new PhotosClickListener( photos, photo );
    }

    @Override
    public void onClick(View view) {
        photos.openImageLink( photo, view );
    }
}
