/*
 * Holds one home-screen tab as the reply sends it: its name, template key, picture, link,
 * promotion flag and a nested link-data object from the special-image model. All fields are plain
 * strings except link_data, and isPromotion turns the stored flag into a boolean.
 */
package com.daldenor.shidexianapp.model;

import com.daldenor.shidexianapp.data.model.ClassifyHomeSpecialImageData;

/**
 * A tab of the home screen; url is the key of its page template.
 */
public class HomeTypeData {

    private String name;
    private String url;
    private String pic;
    private String link;
    /**
     * Can only be set from outside the class; it is read through isPromotion, where only the exact
     * text "1" counts and null reads as no promotion.
     */
    private String is_promotion;
    private ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link_data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData getLink_data() {
        return link_data;
    }

    public void setLink_data(ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link_data) {
        this.link_data = link_data;
    }

    /**
     * A promotion tab is shown as the activity icon beside the tabs ("1").
     */
    public boolean isPromotion() {
        return "1".equals(is_promotion);
    }
}
