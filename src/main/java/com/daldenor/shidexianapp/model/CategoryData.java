/*
 * Models a top category: its name, its image, a list of CategorySubData children and one advert.
 * The children form a tree through CategorySubData's own child list. All fields start null, so
 * callers check child and ads_data before using them.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A top category with its sub-categories and its advert.
 */
public class CategoryData implements Serializable {

    private String cat_name;
    private String cat_image;
    /**
     * Not initialised, so it is null until the reply or the setter fills it.
     */
    private ArrayList<CategorySubData> child;
    /**
     * Null when the category carries no advert.
     */
    private AdsDataBean ads_data;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_image() {
        return cat_image;
    }

    public void setCat_image(String cat_image) {
        this.cat_image = cat_image;
    }

    public ArrayList<CategorySubData> getChild() {
        return child;
    }

    public void setChild(ArrayList<CategorySubData> child) {
        this.child = child;
    }

    public AdsDataBean getAds_data() {
        return ads_data;
    }

    public void setAds_data(AdsDataBean ads_data) {
        this.ads_data = ads_data;
    }

    /**
     * The category's advert: an ad code and a link, both strings that are passed along without
     * checks.
     */
    public static class AdsDataBean implements Serializable {

        /**
         * Passed as given; nothing here reads or checks its content.
         */
        private String ad_code;
        private String ad_link;

        public String getAd_code() {
            return ad_code;
        }

        public void setAd_code(String ad_code) {
            this.ad_code = ad_code;
        }

        public String getAd_link() {
            return ad_link;
        }

        public void setAd_link(String ad_link) {
            this.ad_link = ad_link;
        }
    }
}
