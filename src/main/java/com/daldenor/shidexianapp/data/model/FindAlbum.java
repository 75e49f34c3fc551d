/*
 * Holds one album entry of the Find lists: its id, name and brief text, plus a list of cover
 * entries that each carry one picture address.
 */
package com.daldenor.shidexianapp.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An album item of the Find lists: name, brief and up to four goods pictures.
 */
public class FindAlbum {

    private String id;
    private String name;
    private String small;
    /**
     * Starts as an empty list, so a reader can loop over it before any list is set; setting null
     * replaces it.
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

    public List<CoverListBean> getCover_list() {
        return cover_list;
    }

    public void setCover_list(List<CoverListBean> cover_list) {
        this.cover_list = cover_list;
    }

    /**
     * One cover picture of the album, held only by the address of its original image.
     */
    public static class CoverListBean {

        private String original_img;

        public String getOriginal_img() {
            return original_img;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }
    }
}
