/*
 * Holds a text entry: the text, a link string, an int font type and structured link data of the
 * same type SubjectPhotoData uses. Each accessor stores or returns its value unchanged.
 */
package com.daldenor.shidexianapp.model.subject;

import com.daldenor.shidexianapp.data.model.ClassifyHomeSpecialImageData;

public class SubjectTxtData extends SubjectBaseData {

    /*"font_content": "来自芝华士的慰问",
    "font_link": "www.baidu.com",
    "font_type": 1,
    "link_id": 47*/

    private String font_content;
    private String font_link;//跳转链接
    private int font_type;//字体类型
    /**
     * Kept beside font_link, so a text entry can carry both a plain link string and structured
     * link data. Nothing here chooses between the two.
     */
    private ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link_data;

    public String getFont_content() {
        return font_content;
    }

    public void setFont_content(String font_content) {
        this.font_content = font_content;
    }

    public String getFont_link() {
        return font_link;
    }

    public void setFont_link(String font_link) {
        this.font_link = font_link;
    }

    public int getFont_type() {
        return font_type;
    }

    public void setFont_type(int font_type) {
        this.font_type = font_type;
    }

    public ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData getLink_data() {
        return link_data;
    }

    public void setLink_data(ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link_data) {
        this.link_data = link_data;
    }
}
