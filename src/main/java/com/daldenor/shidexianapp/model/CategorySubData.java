/*
 * Models one node of the category tree below CategoryData: an id, a name and children of the same
 * type. The nesting can go as deep as the reply sends, and a leaf has a null or empty child list.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A sub-category of CategoryData, with its own children.
 */
public class CategorySubData implements Serializable {

    private String cat_id;
    private String cat_name;
    /**
     * Not initialised, so a node without children may hold null; walking the tree needs a null
     * check at each level.
     */
    private ArrayList<CategorySubData> child;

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

    public ArrayList<CategorySubData> getChild() {
        return child;
    }

    public void setChild(ArrayList<CategorySubData> child) {
        this.child = child;
    }
}
