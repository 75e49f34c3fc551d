package com.daldenor.shidexianapp.model;

import com.daldenor.shidexianapp.data.model.ClassifyHomeSpecialImageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category of the classify tab and of the search filters.
 */
public class ClassifyData implements Serializable {

    private String cat_id;
    private String cat_name;
    private String cat_image;
    private String parent_id;
    private String link;
    /**
     * 1, 2 or 3; level 3 is a leaf.
     */
    private int level;
    private ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link_data;
    /**
     * Sub-categories as the category list sends them.
     */
    private List<ClassifyData> child = new ArrayList<>();
    /**
     * Sub-categories as the search filters send them.
     */
    private List<ClassifyData> children = new ArrayList<>();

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

    public String getCat_image() {
        return cat_image;
    }

    public void setCat_image(String cat_image) {
        this.cat_image = cat_image;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData getLink_data() {
        return link_data;
    }

    public void setLink_data(ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link_data) {
        this.link_data = link_data;
    }

    public List<ClassifyData> getChild() {
        return child;
    }

    public void setChild(List<ClassifyData> child) {
        this.child = child;
    }

    public List<ClassifyData> getChildren() {
        return children;
    }

    public void setChildren(List<ClassifyData> children) {
        this.children = children;
    }

    /**
     * Index of this category among its siblings and their count, set when the tree is flattened.
     */
    public int position;
    public int size;

    /**
     * Equal when the ids are equal, so a category is found again after a round trip through an Intent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClassifyData that = (ClassifyData) o;
        return cat_id != null ? cat_id.equals(that.cat_id) : that.cat_id == null;
    }

    @Override
    public int hashCode() {
        return cat_id != null ? cat_id.hashCode() : 0;
    }
}
