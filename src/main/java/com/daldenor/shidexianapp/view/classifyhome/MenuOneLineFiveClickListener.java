/*
 * Routes a click on one entry of a ClassifyHomeMenuOneLineFive to that view's onItemClick, passing
 * the ClassifyHomePhotoData.Image captured for the entry and the clicked view. Each entry gets its
 * own listener, so clicks stay tied to the entry that was created.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePhotoData;

final class MenuOneLineFiveClickListener implements View.OnClickListener {
    private final ClassifyHomeMenuOneLineFive oneLineFive;
    private final ClassifyHomePhotoData.Image photo;

    private MenuOneLineFiveClickListener(ClassifyHomeMenuOneLineFive oneLineFive, ClassifyHomePhotoData.Image photo) {
        this.oneLineFive = oneLineFive;
        this.photo = photo;
    }

    /**
     * Each call returns a new listener tied to one entry.
     */
    public static View.OnClickListener create(ClassifyHomeMenuOneLineFive oneLineFive, ClassifyHomePhotoData.Image photo) {
        return new MenuOneLineFiveClickListener( oneLineFive, photo );
    }

    @Override
    public void onClick(View view) {
        oneLineFive.onItemClick( photo, view );
    }
}
