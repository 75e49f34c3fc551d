/*
 * Routes a click on one album entry to openAlbum on the captured ClassifyHomePreferredAlbum,
 * passing that entry's AlbumData.Album and the clicked view. Each album gets its own listener, so
 * the owner can tell which album was tapped.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.album.AlbumData;

final class PreferredAlbumClickListener implements View.OnClickListener {
    private final ClassifyHomePreferredAlbum preferredAlbum;
    private final AlbumData.Album album;

    private PreferredAlbumClickListener(ClassifyHomePreferredAlbum preferredAlbum, AlbumData.Album album) {
        this.preferredAlbum = preferredAlbum;
        this.album = album;
    }

    /**
     * Each call returns a new listener tied to one album.
     */
    public static View.OnClickListener create(ClassifyHomePreferredAlbum preferredAlbum, AlbumData.Album album) {
        return new PreferredAlbumClickListener( preferredAlbum, album );
    }

    @Override
    public void onClick(View view) {
        preferredAlbum.openAlbum( album, view );
    }
}
