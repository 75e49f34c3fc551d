/*
 * Routes a click on one image of a ClassifyHomeSowingMap to that view's onImageClick, passing the
 * ClassifyHomeSowingMapData.Image captured for the image and the clicked view. Each image gets its
 * own listener, so the owner knows which one was tapped.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSowingMapData;

final class SowingMapClickListener implements View.OnClickListener {
    private final ClassifyHomeSowingMap sowingMap;
    private final ClassifyHomeSowingMapData.Image image;

    private SowingMapClickListener(ClassifyHomeSowingMap sowingMap, ClassifyHomeSowingMapData.Image image) {
        this.sowingMap = sowingMap;
        this.image = image;
    }

    /**
     * Each call returns a new listener tied to one image entry.
     */
    public static View.OnClickListener create(ClassifyHomeSowingMap sowingMap, ClassifyHomeSowingMapData.Image image) {
        return new SowingMapClickListener( sowingMap, image );
    }

    @Override
    public void onClick(View view) {
        sowingMap.onImageClick( image, view );
    }
}
