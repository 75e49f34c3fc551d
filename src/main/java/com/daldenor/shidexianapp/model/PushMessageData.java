/*
 * Holds one push message as strings: recipient name, message id, send time, title, content, and an
 * action string with its list of string parameters. It only stores and returns values and does not
 * implement Serializable.
 */
package com.daldenor.shidexianapp.model;

import java.util.List;

public class PushMessageData {

    private String consignee;
    private String message_id;
    /**
     * Send time is a string, so ordering messages by it means parsing it first.
     */
    private String send_time;
    private String push_title;
    private String send_content;
    /**
     * Paired with android_parameter below; nothing here checks that the two agree.
     */
    private String android_act;
    /**
     * Null until set, and the getter returns this same list reference.
     */
    private List<String> android_parameter;

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getPush_title() {
        return push_title;
    }

    public void setPush_title(String push_title) {
        this.push_title = push_title;
    }

    public String getSend_content() {
        return send_content;
    }

    public void setSend_content(String send_content) {
        this.send_content = send_content;
    }

    public String getAndroid_act() {
        return android_act;
    }

    public void setAndroid_act(String android_act) {
        this.android_act = android_act;
    }

    public List<String> getAndroid_parameter() {
        return android_parameter;
    }

    public void setAndroid_parameter(List<String> android_parameter) {
        this.android_parameter = android_parameter;
    }
}
