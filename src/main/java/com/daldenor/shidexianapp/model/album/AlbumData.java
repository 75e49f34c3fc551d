/*
 * Carries the album item of an album page: a list of albums plus the one album a row shows. Album
 * and its CoverListBean are Serializable, so an album can be put whole into an Intent or Bundle.
 */
package com.daldenor.shidexianapp.model.album;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Album item of an album page: other albums, one of them per row.
 */
public class AlbumData extends AlbumBaseData {

    /**
     * Starts as an empty list, so the getter returns a non-null list unless setAlbum_data is
     * handed null.
     */
    private List<Album> album_data = new ArrayList<>();
    /**
     * The single album of this row; null until set.
     */
    private Album album;

    public List<Album> getAlbum_data() {
        return album_data;
    }

    public void setAlbum_data(List<Album> album_data) {
        this.album_data = album_data;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    /**
     * An album: name, brief (small), cover and the first goods pictures.
     */
    public static class Album implements Serializable {

        private String id;
        private String name;
        private String small;
        private String cover;
        /**
         * Empty by default. Serializing an Album also serializes this list, so any replacement
         * passed to setCover_list must itself be a serializable List, such as ArrayList.
         */
        private List<CoverListBean> cover_list = new ArrayList<>();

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

        public List<CoverListBean> getCover_list() {
            return cover_list;
        }

        public void setCover_list(List<CoverListBean> cover_list) {
            this.cover_list = cover_list;
        }

        public static class CoverListBean implements Serializable {

            /**
             * One of the goods pictures the album shows; this is the bean's only field.
             */
            private String original_img;

            public String getOriginal_img() {
                return original_img;
            }

            public void setOriginal_img(String original_img) {
                this.original_img = original_img;
            }
        }
    }
}
