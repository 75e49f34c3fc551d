/*
 * Category home block that wraps one AlbumData.Album for a preferred-album slot.
 */
package com.daldenor.shidexianapp.model.classifyhome;

import com.daldenor.shidexianapp.model.album.AlbumData;

public class ClassifyHomePreferredAlbumData extends ClassifyHomeBaseData {
    private AlbumData.Album album;

    public AlbumData.Album getAlbum() {
        return album;
    }

    public void setAlbum(AlbumData.Album album) {
        this.album = album;
    }
}
