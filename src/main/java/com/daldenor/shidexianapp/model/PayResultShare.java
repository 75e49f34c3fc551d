/*
 * Holds the share offer shown after payment: an ad image plus data for two share targets. One
 * target has picture, title, description and link, and the other only a title. The three classes
 * simply nest, and each field is null until its setter runs. A caller walking share_data, then
 * app_messages or time_line, must therefore check each level for null.
 */
package com.daldenor.shidexianapp.model;

/**
 * The share offer shown after payment (type "share").
 */
public class PayResultShare {

    /**
     * Null until set, because no default object is made.
     */
    private ShareDataBean share_data;

    public ShareDataBean getShare_data() {
        return share_data;
    }

    public void setShare_data(ShareDataBean share_data) {
        this.share_data = share_data;
    }

    public static class ShareDataBean {

        /**
         * The ad image reference, kept as text.
         */
        private String ad_img;
        private AppMessagesBean app_messages;
        private TimeLineBean time_line;

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public AppMessagesBean getApp_messages() {
            return app_messages;
        }

        public void setApp_messages(AppMessagesBean app_messages) {
            this.app_messages = app_messages;
        }

        public TimeLineBean getTime_line() {
            return time_line;
        }

        public void setTime_line(TimeLineBean time_line) {
            this.time_line = time_line;
        }

        /**
         * The fuller share target: picture, title, description and link, all as text.
         */
        public static class AppMessagesBean {

            private String pic;
            private String title;
            private String desc;
            private String link;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        /**
         * Carries only a title, so a share built from it gets no picture, description or link from
         * this class.
         */
        public static class TimeLineBean {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
