/*
 * Holds one search suggestion text and the categories it belongs to, each given as an id and a
 * name. The classes only store values.
 */
package com.daldenor.shidexianapp.model;

import java.util.List;

/**
 * A search suggestion with the categories it falls in.
 */
public class PullDownData {

    private String suggestion;
    /**
     * Null until set, with no empty default, so check it before iterating.
     */
    private List<CategoryBean> category;

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public static class CategoryBean {

        /**
         * Category id kept as text.
         */
        private String cat_id;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }
    }
}
