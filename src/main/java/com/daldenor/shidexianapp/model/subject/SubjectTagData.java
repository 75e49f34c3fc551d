/*
 * Holds a tag-filter entry: display settings (sort, goods type, promote hiding and three colours)
 * and a list of tags. Each tag has its own id, name, colours, seminar id and selected flag. Here
 * goods_type is a plain string and never touches subjectType. The enum form comes from the base
 * lookup, where type 10 maps to TAGSUBJECT.
 */
package com.daldenor.shidexianapp.model.subject;

import java.util.List;

public class SubjectTagData extends SubjectBaseData {

    /*"name": "图1",
            "goods_type": "2",
            "is_hide_promote": "不隐藏",
            "tag_background_color": "#000000",
            "tag_default_color": "#FFFFFF",
            "tag_selected_color": "",*/

    private String sort;
    private String goods_type;
    private String is_hide_promote;
    /**
     * Colours are kept as strings such as "#000000". An empty string is stored as is, with no
     * fallback applied here.
     */
    private String tag_background_color;
    private String tag_default_color;
    private String tag_selected_color;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Plain string accessor. It does not map codes to a SubjectType the way
     * SubjectGoodsData.setGoods_type does.
     */
    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getIs_hide_promote() {
        return is_hide_promote;
    }

    public void setIs_hide_promote(String is_hide_promote) {
        this.is_hide_promote = is_hide_promote;
    }

    public String getTag_background_color() {
        return tag_background_color;
    }

    public void setTag_background_color(String tag_background_color) {
        this.tag_background_color = tag_background_color;
    }

    public String getTag_default_color() {
        return tag_default_color;
    }

    public void setTag_default_color(String tag_default_color) {
        this.tag_default_color = tag_default_color;
    }

    public String getTag_selected_color() {
        return tag_selected_color;
    }

    public void setTag_selected_color(String tag_selected_color) {
        this.tag_selected_color = tag_selected_color;
    }


    /**
     * Null until setTag_list is called. The list reference passed in is the one stored and
     * returned.
     */
    private List<TagListBean> tag_list;

    public List<TagListBean> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<TagListBean> tag_list) {
        this.tag_list = tag_list;
    }

    /**
     * One selectable tag. Its colours are set per tag, alongside the entry-level colours of the
     * outer class.
     */
    public static class TagListBean {
        /**
         * tag_id : 30
         * tag_name : 提交需要
         * tag_background_color : #FFFFFF
         * tag_default_color : #000000
         * tag_selected_color : #FFFFFF
         * seminar_id : 3
         * is_selected : 1
         */

        private String tag_id;
        private String tag_name;
        private String tag_background_color;
        private String tag_default_color;
        private String tag_selected_color;
        private String seminar_id;
        /**
         * The only int field in the tag; every other value, ids included, is a string.
         */
        private int is_selected;

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getTag_background_color() {
            return tag_background_color;
        }

        public void setTag_background_color(String tag_background_color) {
            this.tag_background_color = tag_background_color;
        }

        public String getTag_default_color() {
            return tag_default_color;
        }

        public void setTag_default_color(String tag_default_color) {
            this.tag_default_color = tag_default_color;
        }

        public String getTag_selected_color() {
            return tag_selected_color;
        }

        public void setTag_selected_color(String tag_selected_color) {
            this.tag_selected_color = tag_selected_color;
        }

        public String getSeminar_id() {
            return seminar_id;
        }

        public void setSeminar_id(String seminar_id) {
            this.seminar_id = seminar_id;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }
    }
}
