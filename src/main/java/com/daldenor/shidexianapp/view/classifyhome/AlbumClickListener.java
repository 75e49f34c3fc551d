/*
 * Turns a click on any view into a request to the captured ClassifyHomeAlbum to open its album
 * detail, passing along the view that was clicked.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

final class AlbumClickListener implements View.OnClickListener {
    private final ClassifyHomeAlbum album;

    private AlbumClickListener(ClassifyHomeAlbum album) {
        this.album = album;
    }

    /**
     * The constructor is private, so this factory is the only way in; each call builds a new
     * listener tied to the given album.
     */
    public static View.OnClickListener create(ClassifyHomeAlbum album) {
        return new AlbumClickListener( album );
    }

    @Override
    public void onClick(View view) {
        album.openAlbumDetail( view );
    }
}
