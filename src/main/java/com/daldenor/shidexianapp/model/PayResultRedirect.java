/*
 * Models a pay-result response: a type string, a status, two untyped message fields, and redirect
 * data made of an ad image string plus a list of buttons. Each button carries text, url, button
 * image url, seminar id and target type, all as strings. The classes only store and return values;
 * nothing here interprets type or to_type or opens any url.
 */
package com.daldenor.shidexianapp.model;

import java.util.List;

public class PayResultRedirect {

    private String type;

    /**
     * Null until set, so callers reading the ad image or buttons need to check it first.
     */
    private RedirectDataBean redirect_data;
    private int status;
    private Object error_msg;
    private Object tips_msg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RedirectDataBean getRedirect_data() {
        return redirect_data;
    }

    public void setRedirect_data(RedirectDataBean redirect_data) {
        this.redirect_data = redirect_data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getError_msg() {
        return error_msg;
    }

    public void setError_msg(Object error_msg) {
        this.error_msg = error_msg;
    }

    public Object getTips_msg() {
        return tips_msg;
    }

    public void setTips_msg(Object tips_msg) {
        this.tips_msg = tips_msg;
    }

    public static class RedirectDataBean {
        private String ad_img;
        /**
         * Returned by reference from getButton, and null rather than an empty list when never set.
         */
        private List<ButtonBean> button;

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public List<ButtonBean> getButton() {
            return button;
        }

        public void setButton(List<ButtonBean> button) {
            this.button = button;
        }

        /**
         * Nested static types need no enclosing instance, so a ButtonBean can be built on its own.
         */
        public static class ButtonBean {

            private String text;
            private String url;
            private String bt_img_url;
            private String seminar_id;
            /**
             * to_type is a raw string; deciding what to do with each value is left to callers.
             */
            private String to_type;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getBt_img_url() {
                return bt_img_url;
            }

            public void setBt_img_url(String bt_img_url) {
                this.bt_img_url = bt_img_url;
            }

            public String getSeminar_id() {
                return seminar_id;
            }

            public void setSeminar_id(String seminar_id) {
                this.seminar_id = seminar_id;
            }

            public String getTo_type() {
                return to_type;
            }

            public void setTo_type(String to_type) {
                this.to_type = to_type;
            }
        }
    }
}
