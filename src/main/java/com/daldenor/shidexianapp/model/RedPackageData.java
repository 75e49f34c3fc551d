/*
 * Holds one red packet of the user: its money and rules as strings, flags as strings or ints, text
 * remarks, and three lists naming the goods, categories and brands it is limited to. Only
 * isNewUserUse and isPromotionUse interpret values. They read new_user_use and promotion_use,
 * which have setters but no getters. The two checks treat a missing value differently: a null
 * new_user_use reads as false, while a null promotion_use reads as true. The lists start empty,
 * and their setters replace the reference rather than copy it.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A red packet (coupon) of the user.
 */
public class RedPackageData implements Serializable {

    private String bonus_id;
    private String type_name;
    /**
     * Kept as text, and nothing here parses it or applies bonus_discount_type to it.
     */
    private String type_money;
    /**
     * Kept as text, and nothing in this class checks an order against it.
     */
    private String min_goods_amount;
    /**
     * The order the packet was used on, "0" while unused.
     */
    private String order_id;
    /**
     * Kept as raw text, and no method in this class reads it.
     */
    private String is_time_out;
    /**
     * Epoch seconds or "yyyy-MM-dd HH:mm:ss".
     */
    private String use_start_date;
    private String use_end_date;
    private String used_time;
    /**
     * "1" or "2" when the packet is limited to a way of shopping, told by shopping_type_info.
     */
    private String shopping_type;
    private String shopping_type_info;
    /**
     * "1" for packets only new users can use.
     */
    private String new_user_use;
    /**
     * "0" when promotion goods do not count towards the packet.
     */
    private String promotion_use;
    /**
     * 1 a sum off, 2 a discount.
     */
    private int bonus_discount_type;
    /**
     * 1 when the packet can be used on the order being checked out.
     */
    private int can_use;
    /**
     * Starts empty so it can be iterated before any set.
     */
    private List<String> remark = new ArrayList<>();
    /**
     * The three limit lists start empty and all use LimitInfoBean, which holds only a name.
     */
    private List<LimitInfoBean> goodsLimits = new ArrayList<>();
    private List<LimitInfoBean> cateLimits = new ArrayList<>();
    private List<LimitInfoBean> brandLimits = new ArrayList<>();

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

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public void setMin_goods_amount(String min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getIs_time_out() {
        return is_time_out;
    }

    public void setIs_time_out(String is_time_out) {
        this.is_time_out = is_time_out;
    }

    public String getUse_start_date() {
        return use_start_date;
    }

    public void setUse_start_date(String use_start_date) {
        this.use_start_date = use_start_date;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    public void setUse_end_date(String use_end_date) {
        this.use_end_date = use_end_date;
    }

    public String getUsed_time() {
        return used_time;
    }

    public void setUsed_time(String used_time) {
        this.used_time = used_time;
    }

    public String getShopping_type() {
        return shopping_type;
    }

    public void setShopping_type(String shopping_type) {
        this.shopping_type = shopping_type;
    }

    public String getShopping_type_info() {
        return shopping_type_info;
    }

    public void setShopping_type_info(String shopping_type_info) {
        this.shopping_type_info = shopping_type_info;
    }

    /**
     * There is no getter for new_user_use, so read it through isNewUserUse.
     */
    public void setNew_user_use(String new_user_use) {
        this.new_user_use = new_user_use;
    }

    /**
     * There is no getter for promotion_use, so read it through isPromotionUse.
     */
    public void setPromotion_use(String promotion_use) {
        this.promotion_use = promotion_use;
    }

    public int getBonus_discount_type() {
        return bonus_discount_type;
    }

    public void setBonus_discount_type(int bonus_discount_type) {
        this.bonus_discount_type = bonus_discount_type;
    }

    /**
     * Returns 0 when never set, which is not the 1 that marks a usable packet.
     */
    public int getCan_use() {
        return can_use;
    }

    public void setCan_use(int can_use) {
        this.can_use = can_use;
    }

    public List<String> getRemark() {
        return remark;
    }

    public void setRemark(List<String> remark) {
        this.remark = remark;
    }

    public List<LimitInfoBean> getGoodsLimits() {
        return goodsLimits;
    }

    public void setGoodsLimits(List<LimitInfoBean> goodsLimits) {
        this.goodsLimits = goodsLimits;
    }

    public List<LimitInfoBean> getCateLimits() {
        return cateLimits;
    }

    public void setCateLimits(List<LimitInfoBean> cateLimits) {
        this.cateLimits = cateLimits;
    }

    public List<LimitInfoBean> getBrandLimits() {
        return brandLimits;
    }

    public void setBrandLimits(List<LimitInfoBean> brandLimits) {
        this.brandLimits = brandLimits;
    }

    /**
     * Only exactly "1" gives true, while null, "0" or any other text gives false.
     */
    public boolean isNewUserUse() {
        return "1".equals(new_user_use);
    }

    /**
     * Only exactly "0" gives false, so null, empty text, "1" or any other value gives true. A
     * packet with no value here is treated as counting promotion goods.
     */
    public boolean isPromotionUse() {
        return !"0".equals(promotion_use);
    }

    /**
     * A goods, category or brand the packet is limited to.
     */
    public static class LimitInfoBean implements Serializable {

        /**
         * The only field, so a limit entry carries a name and nothing else.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
