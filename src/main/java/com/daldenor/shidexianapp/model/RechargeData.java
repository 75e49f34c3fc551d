/*
 * Describes one recharge option: type, price, gift type and amount, expiry texts, picture, an
 * activity flag and a list of styled description lines. Two flags are read through derived boolean
 * views: isGiveVip tests an int field and isActivity tests a string field. surplus_num is exposed
 * under the add_max accessor names rather than its own.
 */
package com.daldenor.shidexianapp.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * DescritionBean is Serializable, so serializing this object also covers the descrition list.
 */
public class RechargeData implements Serializable {


    /**
     * No setter writes this field, so isGiveVip is false unless the field was filled some other
     * way, such as Java deserialization.
     */
    private int is_become_vip = 0;
    /**
     * Starts at -1, so getAdd_max returning -1 means the value was never set, as long as no caller
     * stored -1 itself.
     */
    private int surplus_num = -1;
    private String type;
    private String price;
    private String give_type;
    private String give_price;
    private String expire;
    private String expire_time;
    private String activity_limit_notice_time;
    private String expiration_notice;

    private String pic;
    private String is_activity;
    /**
     * Null until set; the entries keep their font sizes and is_block as strings.
     */
    private List<DescritionBean> descrition;

    /**
     * True only for exactly 1; 0, 2 or -1 all give false.
     */
    public boolean isGiveVip() {
        return is_become_vip == 1;
    }

    /**
     * Reads and writes surplus_num; the add_max name appears nowhere else in this class.
     */
    public int getAdd_max() {
        return surplus_num;
    }

    public void setAdd_max(int add_max) {
        this.surplus_num = add_max;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGive_type() {
        return give_type;
    }

    public void setGive_type(String give_type) {
        this.give_type = give_type;
    }

    public String getGive_price() {
        return give_price;
    }

    public void setGive_price(String give_price) {
        this.give_price = give_price;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getActivity_limit_notice_time() {
        return activity_limit_notice_time;
    }

    public void setActivity_limit_notice_time(String activity_limit_notice_time) {
        this.activity_limit_notice_time = activity_limit_notice_time;
    }

    public String getExpiration_notice() {
        return expiration_notice;
    }

    public void setExpiration_notice(String expiration_notice) {
        this.expiration_notice = expiration_notice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIs_activity() {
        return is_activity;
    }
    /**
     * isEmpty guards the null case before equals is called, so null and "" give false; only the
     * exact string "1" gives true, and "01" or " 1" give false.
     */
    public boolean isActivity() {
        return !TextUtils.isEmpty(is_activity)&& is_activity.equals("1");
    }
    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public List<DescritionBean> getDescrition() {
        return descrition;
    }

    public void setDescrition(List<DescritionBean> descrition) {
        this.descrition = descrition;
    }

    /**
     * Each description line keeps its text, three font size values and is_block as unparsed
     * strings; nothing here turns them into sizes or a boolean.
     */
    public static class DescritionBean implements Serializable {

        private String text;
        private String font_size_a;
        private String font_size_i;
        private String font_size_h5;
        private String is_block;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFont_size_a() {
            return font_size_a;
        }

        public void setFont_size_a(String font_size_a) {
            this.font_size_a = font_size_a;
        }

        public String getFont_size_i() {
            return font_size_i;
        }

        public void setFont_size_i(String font_size_i) {
            this.font_size_i = font_size_i;
        }

        public String getFont_size_h5() {
            return font_size_h5;
        }

        public void setFont_size_h5(String font_size_h5) {
            this.font_size_h5 = font_size_h5;
        }

        public String getIs_block() {
            return is_block;
        }

        public void setIs_block(String is_block) {
            this.is_block = is_block;
        }
    }
}
