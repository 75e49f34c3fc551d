/*
 * Models the checkout reply as a Serializable tree: a weight note, the goods grouped by shipping
 * date inside GoodsGroupList, and the red packets that can be used. The goods lines reuse
 * CartData, so cart and checkout share one line type. The lists start empty, so a new object can
 * be iterated at once, but any setter can replace them with null.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The checkout reply: the goods grouped by shipping date and the red packets that can be used.
 */
public class BuildOrderData implements Serializable {

    /**
     * A note on the weight of the order, shown above the goods.
     */
    private String weightTips;
    /**
     * Not initialised, so it stays null until the reply or the setter supplies it; callers reach
     * the goods groups through it.
     */
    private GoodsGroupList cart_goods_list_group;
    /**
     * Starts as an empty list, so a new object has no packets rather than null.
     */
    private List<BonusListBean> bonus_list = new ArrayList<>();

    public String getWeightTips() {
        return weightTips;
    }

    public void setWeightTips(String weightTips) {
        this.weightTips = weightTips;
    }

    public GoodsGroupList getCart_goods_list_group() {
        return cart_goods_list_group;
    }

    public void setCart_goods_list_group(GoodsGroupList cart_goods_list_group) {
        this.cart_goods_list_group = cart_goods_list_group;
    }

    public List<BonusListBean> getBonus_list() {
        return bonus_list;
    }

    public void setBonus_list(List<BonusListBean> bonus_list) {
        this.bonus_list = bonus_list;
    }

    /**
     * Wraps the groups with a presell flag for the whole order.
     */
    public static class GoodsGroupList implements Serializable {

        /**
         * Not 0 when presell goods are in the order.
         */
        private int has_presell;
        /**
         * Declared as ArrayList rather than List; the setter requires that concrete type.
         */
        private ArrayList<GoodsGroup> goods_group = new ArrayList<>();

        public int getHas_presell() {
            return has_presell;
        }

        public void setHas_presell(int has_presell) {
            this.has_presell = has_presell;
        }

        public ArrayList<GoodsGroup> getGoods_group() {
            return goods_group;
        }

        public void setGoods_group(ArrayList<GoodsGroup> goods_group) {
            this.goods_group = goods_group;
        }
    }

    /**
     * Goods shipped together from shipping_date on.
     */
    public static class GoodsGroup implements Serializable {

        /**
         * The date text as the reply sends it; no parsing happens here.
         */
        private String shipping_date;
        /**
         * Each entry is a full CartData line, so its price and count helpers work here too.
         */
        private List<CartData> goods_list = new ArrayList<>();

        public String getShipping_date() {
            return shipping_date;
        }

        public void setShipping_date(String shipping_date) {
            this.shipping_date = shipping_date;
        }

        public List<CartData> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<CartData> goods_list) {
            this.goods_list = goods_list;
        }
    }

    /**
     * A red packet that can be used on the order.
     */
    public static class BonusListBean implements Serializable {

        private String bonus_id;
        private String type_name;
        /**
         * The packet's value as text, so callers parse it before doing any arithmetic.
         */
        private String type_money;

        public String getBonus_id() {
            return bonus_id;
        }

        public void setBonus_id(String bonus_id) {
            this.bonus_id = bonus_id;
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
    }
}
