/*
 * Holds one goods as list, cart and recommendation replies carry it. Most values stay as the
 * reply's strings, while a few prices are floats. Small predicates turn the string flags into
 * booleans. getTruePrice picks the charged price by checking flash sale, VIP and promotion rules
 * in turn, and it reads the user's rank from the shared ShopHelper.userAllData. The class and its
 * nested presell bean both implement Serializable, so a whole goods, presell date included, can be
 * written with Java serialization.
 */
package com.daldenor.shidexianapp.model;

import android.text.TextUtils;

import com.daldenor.shidexianapp.utils.ShopHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A goods as lists, carts and recommendations send it.
 */
public class GoodsData implements Serializable {

    private String goods_id;
    private String goods_name;
    private String goods_brief;
    private String goods_img;
    private String original_img;
    private String promote_image;
    private String cat_id;
    private String cat_name;
    private String shop_price;
    private String market_price;
    private String promote_price;
    private String promote_user_rank;
    private String spec_value;
    private String spec_unit;
    private String goods_number;
    private String is_presell;
    private String is_quota;
    private String rec_id;
    private String giving;
    /**
     * The display name when the goods is built from a cart or order line.
     */
    private String name;
    private String buy_now_status;
    private String buy_now_price;
    private String buy_now_message;
    private String horn_label_list_img;
    private String title_label_list_img;
    private String sell_to_today_image;
    /**
     * "1" once the user has asked for an arrival notice.
     */
    private String is_booking;
    /**
     * "0" when the goods has been taken off sale.
     */
    private String is_on_sale;
    /**
     * A float that defaults to 0 when nothing sets it; getTruePrice falls back to it last, so such
     * a goods prices as "0.0".
     */
    private float vip_price;
    /**
     * A value of 0 counts as unset: getTruePrice uses this only for a rank-2 user and only when it
     * is non-zero.
     */
    private float true_vip_price;
    /**
     * Goods are bought in lots of at least this many; 1 when the reply has none.
     */
    private int min_buy_num = 1;
    /**
     * How many of these goods the cart holds, kept on the client.
     */
    private int count;
    /**
     * Starts as an empty list so callers can iterate without a null check, unless the setter is
     * handed null.
     */
    private List<String> activity_label = new ArrayList<>();
    /**
     * Has no initializer, so it stays null until the setter is called. Its type must also be
     * Serializable, or writing a goods that holds one would throw NotSerializableException.
     */
    private PreselltimeresBean preselltimeres;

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

    public String getGoods_brief() {
        return goods_brief;
    }

    public void setGoods_brief(String goods_brief) {
        this.goods_brief = goods_brief;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getPromote_image() {
        return promote_image;
    }

    public void setPromote_image(String promote_image) {
        this.promote_image = promote_image;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public String getPromote_user_rank() {
        return promote_user_rank;
    }

    public void setPromote_user_rank(String promote_user_rank) {
        this.promote_user_rank = promote_user_rank;
    }

    public String getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }

    public String getSpec_unit() {
        return spec_unit;
    }

    public void setSpec_unit(String spec_unit) {
        this.spec_unit = spec_unit;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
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

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getGiving() {
        return giving;
    }

    public void setGiving(String giving) {
        this.giving = giving;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuy_now_status() {
        return buy_now_status;
    }

    public void setBuy_now_status(String buy_now_status) {
        this.buy_now_status = buy_now_status;
    }

    public String getBuy_now_price() {
        return buy_now_price;
    }

    public void setBuy_now_price(String buy_now_price) {
        this.buy_now_price = buy_now_price;
    }

    public String getBuy_now_message() {
        return buy_now_message;
    }

    public void setBuy_now_message(String buy_now_message) {
        this.buy_now_message = buy_now_message;
    }

    public String getHorn_label_list_img() {
        return horn_label_list_img;
    }

    public void setHorn_label_list_img(String horn_label_list_img) {
        this.horn_label_list_img = horn_label_list_img;
    }

    public String getTitle_label_list_img() {
        return title_label_list_img;
    }

    public void setTitle_label_list_img(String title_label_list_img) {
        this.title_label_list_img = title_label_list_img;
    }

    public String getSell_to_today_image() {
        return sell_to_today_image;
    }

    public void setSell_to_today_image(String sell_to_today_image) {
        this.sell_to_today_image = sell_to_today_image;
    }

    /**
     * There is no getter; the flag is read only through isBooking and Is_booking, which compare it
     * with the exact text "1".
     */
    public void setIs_booking(String is_booking) {
        this.is_booking = is_booking;
    }

    public float getVip_price() {
        return vip_price;
    }

    public void setVip_price(float vip_price) {
        this.vip_price = vip_price;
    }

    public float getTrue_vip_price() {
        return true_vip_price;
    }

    public void setTrue_vip_price(float true_vip_price) {
        this.true_vip_price = true_vip_price;
    }

    public int getMin_buy_num() {
        return min_buy_num;
    }

    public void setMin_buy_num(int min_buy_num) {
        this.min_buy_num = min_buy_num;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getActivity_label() {
        return activity_label;
    }

    public void setActivity_label(List<String> activity_label) {
        this.activity_label = activity_label;
    }

    public PreselltimeresBean getPreselltimeres() {
        return preselltimeres;
    }

    public void setPreselltimeres(PreselltimeresBean preselltimeres) {
        this.preselltimeres = preselltimeres;
    }

    /**
     * A flash-sale goods has buy_now_status "3".
     */
    public boolean isSecKill() {
        // The status is trimmed before the comparison, so " 3" counts as a flash sale, while null
        // returns false before any trim.
        return buy_now_status != null && buy_now_status.trim().equals("3");
    }

    /**
     * True once the user has asked for an arrival notice.
     */
    public boolean isBooking() {
        // The comparison does no trimming; any value but exactly "1", null included, counts as not
        // booked.
        return "1".equals(is_booking);
    }

    /**
     * True while an arrival notice can still be asked for, i.e. the user has not asked yet.
     */
    public boolean Is_booking() {
        // The plain negation of isBooking, so a null or unknown is_booking returns true here.
        return !isBooking();
    }

    /**
     * True when the goods is off sale, so it cannot be added to the cart.
     */
    public boolean Is_on_sale() {
        // Returns true only for the exact text "0", so a reply that lacks the field reads as still
        // on sale.
        return "0".equals(is_on_sale);
    }

    /**
     * The price the user pays, as the cart charges it: the flash-sale price, else a VIP's (rank 2)
     * true_vip_price where the goods has one, else a promotion price that is set and, when it is
     * for rank 2 only, the user's, else vip_price.
     */
    public String getTruePrice() {
        // A flash sale with an empty buy_now_price falls through to the rules below instead of
        // returning an empty price.
        if (isSecKill() && !TextUtils.isEmpty(buy_now_price)) {
            return buy_now_price;
        }
        // With no user data loaded, the user takes the non-VIP path; the rank is compared as the
        // text "2".
        boolean vip = ShopHelper.userAllData != null && "2".equals(ShopHelper.userAllData.getUser_rank());
        // Example: a rank-2 user and true_vip_price 8.5f give "8.5". String.valueOf on a float
        // always shows a decimal point, so 10f reads "10.0".
        if (vip && true_vip_price != 0) {
            return String.valueOf(true_vip_price);
        }
        // Example: a non-VIP user with promote_price "9.9" and promote_user_rank "2" skips this
        // rule and falls to vip_price; the same user with rank "1" gets "9.9". The price is
        // returned as the reply sent it, untrimmed.
        if (parseMoney(promote_price) != 0 && (vip || !"2".equals(promote_user_rank))) {
            return promote_price;
        }
        // Reached when no earlier rule applies, including a promotion price of "0" or one that
        // cannot be parsed.
        return String.valueOf(vip_price);
    }

    /**
     * Turns null, empty and unparsable text into 0f, so to every caller a missing price looks the
     * same as "0". For example, " 9.9 " gives 9.9f and "abc" gives 0f.
     */
    private static float parseMoney(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Presell goods: the date they are shipped.
     */
    public static class PreselltimeresBean implements Serializable {

        /**
         * Kept as the reply's text; no code here parses or formats it.
         */
        private String delivery_time;

        public String getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }
    }
}
