/*
 * Holds one bonus-list response: an int status, an untyped error message and a list of bonus
 * entries, each entry being a flat record of ids, names, amounts and counters. Neither the outer
 * class nor its entry type has logic beyond getters and setters that store and return exactly what
 * they are given, so parsing, validation and null handling are left to callers. Several fields are
 * typed Object, which lets them hold any value, so callers have to check or cast before use.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * BonusListBean is Serializable as well, so this object serializes together with bonus_list.
 */
public class BonusData implements Serializable {

    /**
     * Reads 0 until set; the class gives no meaning to particular values.
     */
    private int status;
    /**
     * Typed Object, so no conversion is done; whatever was assigned comes back unchanged.
     */
    private Object error_msg;
    /**
     * Null until set; the getter returns this same list reference rather than a copy, so changes
     * made through it show up here.
     */
    private List<BonusListBean> bonus_list;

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

    public List<BonusListBean> getBonus_list() {
        return bonus_list;
    }

    public void setBonus_list(List<BonusListBean> bonus_list) {
        this.bonus_list = bonus_list;
    }

    public static class BonusListBean implements Serializable {

        private int type_id;
        private String type_name;
        /**
         * Amounts are kept as strings, here and in min_goods_amount, so any arithmetic or
         * comparison needs parsing first.
         */
        private String type_money;
        private String min_goods_amount;
        /**
         * These four Object fields accept any value, so callers must test the runtime type before
         * casting.
         */
        private Object act_rang;
        private String bouns_user_rank;
        private Object cate_id;
        private Object brand_id;
        private Object goods_id;
        private String shopping_type_info;
        /**
         * The int fields from here down default to 0 when never set, and a reader can't tell that
         * apart from an explicit 0.
         */
        private int bonus_discount_type;
        private String limit_info;
        private int bag_id;
        private int state;
        private int remainder_number;
        private int rate;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_money() {
            return type_money;
        }

        public void setType_money(String type_money) {
            this.type_money = type_money;
        }

        public String getMin_goods_amount() {
            return min_goods_amount;
        }

        public void setMin_goods_amount(String min_goods_amount) {
            this.min_goods_amount = min_goods_amount;
        }

        public Object getAct_rang() {
            return act_rang;
        }

        public void setAct_rang(Object act_rang) {
            this.act_rang = act_rang;
        }

        public String getBouns_user_rank() {
            return bouns_user_rank;
        }

        public void setBouns_user_rank(String bouns_user_rank) {
            this.bouns_user_rank = bouns_user_rank;
        }

        public Object getCate_id() {
            return cate_id;
        }

        public void setCate_id(Object cate_id) {
            this.cate_id = cate_id;
        }

        public Object getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(Object brand_id) {
            this.brand_id = brand_id;
        }

        public Object getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(Object goods_id) {
            this.goods_id = goods_id;
        }

        public String getShopping_type_info() {
            return shopping_type_info;
        }

        public void setShopping_type_info(String shopping_type_info) {
            this.shopping_type_info = shopping_type_info;
        }

        public int getBonus_discount_type() {
            return bonus_discount_type;
        }

        public void setBonus_discount_type(int bonus_discount_type) {
            this.bonus_discount_type = bonus_discount_type;
        }

        /**
         * The limit_info accessors use a lowercase l after get and set, unlike every other
         * accessor here, so callers must use exactly these names.
         */
        public String getlimit_info() {
            return limit_info;
        }

        public void setlimit_info(String limit_info) {
            this.limit_info = limit_info;
        }

        public int getBag_id() {
            return bag_id;
        }

        public void setBag_id(int bag_id) {
            this.bag_id = bag_id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getRemainder_number() {
            return remainder_number;
        }

        public void setRemainder_number(int remainder_number) {
            this.remainder_number = remainder_number;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }
    }
}
