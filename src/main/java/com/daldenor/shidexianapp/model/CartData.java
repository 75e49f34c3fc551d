/*
 * Models one cart line: its goods, prices, quantity, stock, promotion data and checkout tick.
 * Prices and counts are strings from the reply, while is_check and min_buy_num are ints. isGiving
 * turns the giving code into a yes or no, and isSelected and setSelected map the int is_check to a
 * boolean, so both views always share one stored value. Activity lists start empty, and presell
 * timing comes from GoodsData.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One line of the cart.
 */
public class CartData implements Serializable {

    private String rec_id;
    private String goods_id;
    private String goods_name;
    private String goods_img;
    /**
     * Prices are strings, so callers parse them before comparing them or doing any sums.
     */
    private String goods_price;
    private String promote_price;
    /**
     * Stored as text even though it is a count; callers parse it before comparing it with
     * min_buy_num.
     */
    private String goods_number;
    private String goods_stock;
    /**
     * "0"/"4" normal, "1" a gift, "2" bought in exchange, "5" other promotion goods.
     */
    private String giving;
    private String is_gift;
    private String is_presell;
    private String is_quota;
    private String act_id;
    private String sell_to_today_image;
    private String bonus_price;
    /**
     * 1 when the line is ticked for checkout.
     */
    private int is_check;
    /**
     * Defaults to 1 when the reply omits it, so a missing value never allows zero.
     */
    private int min_buy_num = 1;
    /**
     * Both lists start empty rather than null; a setter can still replace them with null.
     */
    private List<String> activity_label = new ArrayList<>();
    private List<ActivityListBean> activity_list = new ArrayList<>();
    /**
     * Null for lines without presell timing.
     */
    private GoodsData.PreselltimeresBean preselltimeres;

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_stock() {
        return goods_stock;
    }

    public void setGoods_stock(String goods_stock) {
        this.goods_stock = goods_stock;
    }

    public String getGiving() {
        return giving;
    }

    public void setGiving(String giving) {
        this.giving = giving;
    }

    public String getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(String is_gift) {
        this.is_gift = is_gift;
    }

    public String getIs_presell() {
        return is_presell;
    }

    public void setIs_presell(String is_presell) {
        this.is_presell = is_presell;
    }

    public String getIs_quota() {
        return is_quota;
    }

    public void setIs_quota(String is_quota) {
        this.is_quota = is_quota;
    }

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getSell_to_today_image() {
        return sell_to_today_image;
    }

    public void setSell_to_today_image(String sell_to_today_image) {
        this.sell_to_today_image = sell_to_today_image;
    }

    public String getBonus_price() {
        return bonus_price;
    }

    public void setBonus_price(String bonus_price) {
        this.bonus_price = bonus_price;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public int getMin_buy_num() {
        return min_buy_num;
    }

    public void setMin_buy_num(int min_buy_num) {
        this.min_buy_num = min_buy_num;
    }

    public List<String> getActivity_label() {
        return activity_label;
    }

    public void setActivity_label(List<String> activity_label) {
        this.activity_label = activity_label;
    }

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<ActivityListBean> activity_list) {
        this.activity_list = activity_list;
    }

    public GoodsData.PreselltimeresBean getPreselltimeres() {
        return preselltimeres;
    }

    public void setPreselltimeres(GoodsData.PreselltimeresBean preselltimeres) {
        this.preselltimeres = preselltimeres;
    }

    /**
     * A gift or an exchange pick of a promotion, not goods the user added.
     */
    public boolean isGiving() {
        // The constant is on the left, so a null giving gives false instead of throwing. "1" or
        // "2" returns true; "0", "4", "5", other codes and null return false.
        return "1".equals(giving) || "2".equals(giving);
    }

    /**
     * Ticked for checkout; the same flag as is_check.
     */
    public boolean isSelected() {
        // Only exactly 1 counts, so a value of 2 would read as not selected.
        return is_check == 1;
    }

    public void setSelected(boolean selected) {
        // Writes straight into is_check, so isSelected and getIs_check never disagree; true stores
        // 1 and false stores 0.
        is_check = selected ? 1 : 0;
    }

    /**
     * A promotion the line can take part in; current_act 1 for the one it is in.
     */
    public static class ActivityListBean implements Serializable {

        private String act_id;
        private String act_name;
        private String act_tag;
        /**
         * Only one entry in a line's activity_list is expected to carry 1; nothing here enforces
         * that.
         */
        private int current_act;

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

        public String getAct_tag() {
            return act_tag;
        }

        public void setAct_tag(String act_tag) {
            this.act_tag = act_tag;
        }

        public int getCurrent_act() {
            return current_act;
        }

        public void setCurrent_act(int current_act) {
            this.current_act = current_act;
        }
    }
}
