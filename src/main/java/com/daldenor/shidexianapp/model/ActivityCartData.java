/*
 * Holds one promotion group of the cart: the promotion's details, the cart lines that fall under
 * it, how much more must be bought to reach it, and whether its gifts or exchange goods can be
 * picked. Every class here is Serializable, so a group can be passed whole between screens, for
 * example in an intent extra. Serializing it also writes each goods_list element, so those
 * CartData objects must be serializable for the write to succeed. Values the server sends as codes
 * and amounts stay strings here; only the gift stock is an int.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A promotion group of the cart: the promotion and the lines in it.
 */
public class ActivityCartData implements Serializable {

    /**
     * "1" when the gifts or exchange goods can be picked.
     */
    private String can_redemption;
    /**
     * How much more must be bought to reach the promotion; "0" when reached.
     */
    private String need_add_price;
    /**
     * Null until set; it carries the promotion's id, name, tag and the gifts it offers.
     */
    private InfoBean info;
    /**
     * Starts as an empty list, so a group with no lines can still be looped over; setting null
     * replaces the list.
     */
    private List<CartData> goods_list = new ArrayList<>();

    /**
     * A string code, so compare it with "1" rather than testing it as a boolean.
     */
    public String getCan_redemption() {
        return can_redemption;
    }

    public void setCan_redemption(String can_redemption) {
        this.can_redemption = can_redemption;
    }

    /**
     * An amount kept as text; turn it into a number before doing any sums with it.
     */
    public String getNeed_add_price() {
        return need_add_price;
    }

    public void setNeed_add_price(String need_add_price) {
        this.need_add_price = need_add_price;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<CartData> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<CartData> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * The promotion itself. act_tag picks its kind, and gift lists what it hands out.
     */
    public static class InfoBean implements Serializable {

        private String act_id;
        private String act_name;
        /**
         * "0" gift, "1" full reduction, "2" discount, "5" exchange.
         */
        private String act_tag;
        /**
         * act_range and act_type_ext are kept as strings, exactly as they are set.
         */
        private String act_range;
        private String act_type_ext;
        /**
         * Starts empty, so a promotion with no gifts has an empty list rather than null.
         */
        private List<Gift> gift = new ArrayList<>();

        public String getAct_id() {
            return act_id;
        }

        public void setAct_id(String act_id) {
            this.act_id = act_id;
        }

        public String getAct_name() {
            return act_name;
        }

        public void setAct_name(String act_name) {
            this.act_name = act_name;
        }

        /**
         * Returns the raw code; a value outside the four listed kinds is passed through unchanged.
         */
        public String getAct_tag() {
            return act_tag;
        }

        public void setAct_tag(String act_tag) {
            this.act_tag = act_tag;
        }

        public String getAct_range() {
            return act_range;
        }

        public void setAct_range(String act_range) {
            this.act_range = act_range;
        }

        public String getAct_type_ext() {
            return act_type_ext;
        }

        public void setAct_type_ext(String act_type_ext) {
            this.act_type_ext = act_type_ext;
        }

        public List<Gift> getGift() {
            return gift;
        }

        public void setGift(List<Gift> gift) {
            this.gift = gift;
        }
    }

    /**
     * A goods offered as gift or exchange by the promotion.
     */
    public static class Gift implements Serializable {

        /**
         * The gift's id; its name and picture are in the fields below.
         */
        private String id;
        private String name;
        /**
         * price and goods_price are two separate amounts, both kept as strings.
         */
        private String price;
        private String goods_price;
        private String goods_img;
        /**
         * Read through getSpec_valse, with the same spelling as the field.
         */
        private String spec_valse;
        private String spec_unit;
        /**
         * The only numeric field of a gift; it reads 0 until it is set.
         */
        private int goods_stock;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getSpec_valse() {
            return spec_valse;
        }

        public void setSpec_valse(String spec_valse) {
            this.spec_valse = spec_valse;
        }

        public String getSpec_unit() {
            return spec_unit;
        }

        public void setSpec_unit(String spec_unit) {
            this.spec_unit = spec_unit;
        }

        /**
         * An int, so a gift with no stock set reads 0.
         */
        public int getGoods_stock() {
            return goods_stock;
        }

        public void setGoods_stock(int goods_stock) {
            this.goods_stock = goods_stock;
        }
    }
}
