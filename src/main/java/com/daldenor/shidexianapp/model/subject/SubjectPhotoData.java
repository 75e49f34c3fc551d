/*
 * Holds an image entry: URL, link, size code, link data and a size string such as "375px 184px".
 * The pixel width and height are parsed from that string on first use, cached, and shared by both
 * getters. When parsing fails, 750 by 360 is used instead.
 */
package com.daldenor.shidexianapp.model.subject;

import com.daldenor.shidexianapp.data.model.ClassifyHomeSpecialImageData;

public class SubjectPhotoData extends SubjectBaseData {

    /*image_size_data": "375px 184px",
            "image_url": "data/upload/common/000/716/363/1586_1033.jpg",
            "id": "7249",
            "image_size": "1",
            "name": "",
            "type": "2",
            "size": "",
            "position": "",
            "border": "0",
            "border_size": "1"*/

    //550px 550px
    private int photoWidth;
    private int photoHeight;
    private int image_size;
    private String image_link;
    private String image_url;
    private String image_size_data;
    private ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link_data;

    public String getImage_size_data() {
        return image_size_data;
    }

    /**
     * Strips spaces and then splits on "px": "375px 184px" becomes "375px184px" and then ["375",
     * "184"], giving 375 by 184. A null string, a missing second part or a non-number falls back
     * to 750 by 360, replacing any width that parsed first. A parsed height of 0 keeps the check
     * true, so parsing repeats on every call.
     */
    public int getPhotoHeight() {
        if (photoHeight == 0) {
            try {
                String [] hs = image_size_data.replace(" ", "").split("px");
                photoWidth = Integer.parseInt(hs[0].trim());
                photoHeight = Integer.parseInt(hs[1].trim());
            } catch (Exception e) {
                photoWidth = 750;
                photoHeight = 360;
            }
        }
        return photoHeight;
    }

    /**
     * Delegates so that the width is set by the same parse or fallback as the height.
     */
    public int getPhotoWidth() {
        if (photoWidth == 0) {
            getPhotoHeight();
        }
        return photoWidth;
    }

    public String getImage_link() {
        return image_link;
    }

    public ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData getLink_data() {
        return link_data;
    }

    public void setLink_data(ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link_data) {
        this.link_data = link_data;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public int getImage_size() {
        return image_size;
    }

    public void setImage_size(int image_size) {
        this.image_size = image_size;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
