/*
 * Serializable base model for one block on the category home screen, holding its id, name, sort,
 * type, template and link strings plus a border code and size that set vertical margins. The
 * border code packs both sides into one value: 0 is none, 1 is top, 2 is bottom, 3 is both.
 * setMarginTop and setMarginBottom add one side without losing the other, and isMarginTop and
 * isMarginBottom read it back.
 */
package com.daldenor.shidexianapp.model.classifyhome;

import java.io.Serializable;

public class ClassifyHomeBaseData implements Serializable {
    private String id;
    private String name;
    private String sort;
    private String type;
    private String template_id;
    private String vogue_link;
    private int border;
    private int border_size;

    private String transverse_image;

    public String getTransverse_image() {
        return transverse_image;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public void setBorder_size(int border_size) {
        this.border_size = border_size;
    }

    public int getBorder() {
        return border;
    }

    /**
     * True only for code 3, which means both margins.
     */
    private boolean isMargin() {
        return border == 3;
    }

    public boolean isMarginTop() {
        return isMargin() || border == 1;
    }

    public boolean isMarginBottom() {
        return isMargin() || border == 2;
    }

    /**
     * Adds a top margin: 2 becomes 3 and 0 becomes 1, while 1, 3 and any other code stay as they
     * are.
     */
    public void setMarginTop() {
        if(border == 2)
            border = 3;
        else if(border == 0)
            border = 1;
    }

    /**
     * Adds a bottom margin: 1 becomes 3 and 0 becomes 2, while 2, 3 and any other code are left
     * unchanged.
     */
    public void setMarginBottom() {
        if(border == 1)
            border = 3;
        else if(border == 0)
            border = 2;
    }

    /**
     * Integer half of border_size, so a border_size of 15 gives 7.
     */
    public int getMarginSize() {
        return getBorder_size() / 2;
    }

    public int getBorder_size() {
        return border_size;
    }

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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getVogue_link() {
        return vogue_link;
    }

    public void setVogue_link(String vogue_link) {
        this.vogue_link = vogue_link;
    }
}
