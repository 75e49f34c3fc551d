/*
 * Routes a click on a menu entry to onItemClick on the captured ClassifyHomeMenu, passing the
 * ClassifyHomePhotoData.Image that entry was built from along with the clicked view.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomePhotoData;

final class MenuClickListener implements View.OnClickListener {
    private final ClassifyHomeMenu menu;
    private final ClassifyHomePhotoData.Image photo;

    private MenuClickListener(ClassifyHomeMenu menu, ClassifyHomePhotoData.Image photo) {
        this.menu = menu;
        this.photo = photo;
    }

    /**
     * Each call gives a new instance, so each menu entry keeps its own photo reference.
     */
    public static View.OnClickListener create(ClassifyHomeMenu menu, ClassifyHomePhotoData.Image photo) {
        return new MenuClickListener( menu, photo );
    }

    @Override
    public void onClick(View view) {
        menu.onItemClick( photo, view );
    }
}
