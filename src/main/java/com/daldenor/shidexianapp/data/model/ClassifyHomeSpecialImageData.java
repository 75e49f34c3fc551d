package com.daldenor.shidexianapp.data.model;

import android.text.TextUtils;

import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture-group section of a home page; split into one item per group.
 */
public class ClassifyHomeSpecialImageData extends ClassifyHomeBaseData {

    private List<GroupListBean> group_list = new ArrayList<>();
    private GroupListBean groupListBean;

    public List<GroupListBean> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<GroupListBean> group_list) {
        this.group_list = group_list;
    }

    public GroupListBean getGroupListBean() {
        return groupListBean;
    }

    public void setGroupListBean(GroupListBean groupListBean) {
        this.groupListBean = groupListBean;
    }

    /**
     * Index of the group in its section and the number of groups, set when the section is split.
     */
    public int position;
    public int size;

    public static class GroupListBean implements Serializable {

        /**
         * 1 for pictures filling the width.
         */
        private int fluid;
        private List<ImagesBean> images = new ArrayList<>();

        public int getFluid() {
            return fluid;
        }

        public void setFluid(int fluid) {
            this.fluid = fluid;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public static class ImagesBean implements Serializable {

            private String url;
            private String link;
            private LinkData link_data;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public LinkData getLink_data() {
                return link_data;
            }

            public void setLink_data(LinkData link_data) {
                this.link_data = link_data;
            }

            /**
             * A link given by what it opens rather than by a URL.
             */
            public static class LinkData implements Serializable {

                /**
                 * What the link opens, e.g. goods, subject, album, category or a web page.
                 */
                private String type;
                /**
                 * The id of what it opens.
                 */
                private String id;
                /**
                 * The web page, for a web link.
                 */
                private String url;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                /**
                 * True when the link names what it opens; otherwise the plain link string is used.
                 */
                public boolean isNewLink() {
                    return !TextUtils.isEmpty(type);
                }
            }
        }
    }
}
