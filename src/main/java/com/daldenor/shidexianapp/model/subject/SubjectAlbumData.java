/*
 * Carries a subject page's album block: album_list holds its albums, and album holds the one album
 * of an item.
 */
package com.daldenor.shidexianapp.model.subject;

import java.util.ArrayList;
import java.util.List;

/**
 * Album block of a subject page; split into one item per album.
 */
public class SubjectAlbumData extends SubjectBaseData {

    /**
     * Empty from the start and has no setter; getAlbum_listAlba returns this same list, so callers
     * add to it directly.
     */
    private List<Album> album_list = new ArrayList<>();
    private Album album;

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public List<Album> getAlbum_listAlba() {
        return album_list;
    }

    /**
     * Not Serializable, unlike the home page's Album, so it cannot be put into an Intent as a
     * Serializable extra.
     */
    public static class Album {

        private String id;
        private String name;
        private String small;
        private String cover;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
