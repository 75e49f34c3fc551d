/*
 * Holds a text block made of a small-font string, a title, content text and a link. It may also
 * carry a list of goods and a list of notices. Each notice carries its own content, link and link
 * data. getNotices is the only getter that changes what it returns: it swaps in an empty list when
 * notices_new is null.
 */
package com.daldenor.shidexianapp.model.classifyhome;

import com.daldenor.shidexianapp.data.model.ClassifyHomeSpecialImageData;
import com.daldenor.shidexianapp.model.GoodsData;

import java.util.ArrayList;
import java.util.List;

public class ClassifyHomeTxtData extends ClassifyHomeBaseData {

    private String font_small;
    private String font_title;
    private String content;

    private ArrayList<GoodsData> goods_list;

    private String link;

    public ArrayList<GoodsData> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<GoodsData> goods_list) {
        this.goods_list = goods_list;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns a new empty ArrayList when notices_new is null, so callers can loop without a null
     * check. Items added to that empty list are not stored back here. Items added to a returned
     * non-null list do change this object's list.
     */
    public List<Notices_New> getNotices() {
        return notices_new == null ? new ArrayList<Notices_New>() : notices_new;
    }

    /**
     * font_type has no setter. Nothing in this class assigns it, so it stays null unless it is
     * filled without the setters.
     */
    public String getFont_type() {
        return font_type;
    }

    private String font_type;

    public String getFont_small() {
        return font_small;
    }

    public String getFont_title() {
        return font_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private List<Notices_New> notices_new;

    /**
     * Read-only notice: none of its fields has a setter, so its values come only from outside the
     * setters.
     */
    public static class Notices_New{
        private String content;
        private String link;

        public ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData getLink_data() {
            return link_data;
        }

        private ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link_data;

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }
    }
}
