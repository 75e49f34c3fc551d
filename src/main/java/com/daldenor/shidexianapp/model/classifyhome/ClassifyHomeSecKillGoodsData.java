/*
 * Holds goods data in two shapes. In buy_now_group, goods are split into groups, each labelled by
 * a date_key string and holding its own list of GoodsListBean entries. In buy_now_list, goods are
 * one flat list of BuyNowListBean entries, and each entry carries its own date key and time key.
 * The classes here only store and return values through getters and setters. The one exception is
 * GoodsListBean.isSubscribe, which turns buy_now_notice into a true or false answer. The nested
 * beans implement Serializable, so an entry can go through Java serialization as long as its lists
 * and nested presale bean can too.
 */
package com.daldenor.shidexianapp.model.classifyhome;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extending ClassifyHomeBaseData lets this object stand wherever that base type is expected. No
 * base member is overridden or called in this class.
 */
public class ClassifyHomeSecKillGoodsData extends ClassifyHomeBaseData {

    /**
     * Stays null until set. The getter returns this same list rather than a copy, so changes a
     * caller makes to it show up here.
     */
    private ArrayList<BuyNowGroupBean> buy_now_group;

    /**
     * Each BuyNowListBean in this list keeps its own buy_now_date_key and buy_now_time_key, so
     * this list needs no group wrapper.
     */
    private ArrayList<BuyNowListBean> buy_now_list;

    private boolean isStart = false;

    public ArrayList<BuyNowGroupBean> getBuy_now_group() {
        return buy_now_group;
    }

    public void setBuy_now_group(ArrayList<BuyNowGroupBean> buy_now_group) {
        this.buy_now_group = buy_now_group;
    }

    /**
     * Declared to return List although the field is an ArrayList, so callers see only the List
     * interface. The matching setter still requires an ArrayList.
     */
    public List<BuyNowListBean> getBuy_now_list() {
        return buy_now_list;
    }

    public void setBuy_now_list(ArrayList<BuyNowListBean> buy_now_list) {
        this.buy_now_list = buy_now_list;
    }

    /**
     * One group of goods under a single date_key. Nothing in this class parses or checks the key's
     * format.
     */
    public static class BuyNowGroupBean implements Serializable {

        private String date_key;
        /**
         * Declared as a plain List. Serializing the group succeeds only if the list object
         * actually stored here is itself serializable.
         */
        private List<GoodsListBean> goods_list;

        public String getDate_key() {
            return date_key;
        }

        public void setDate_key(String date_key) {
            this.date_key = date_key;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * One goods entry inside a group. Unlike BuyNowListBean, it holds goods_number and the two
         * buy_now time values as ints. It has no date key or time key of its own. It adds
         * buy_now_message and the isSubscribe check.
         */
        public static class GoodsListBean implements Serializable {

            private String goods_id;
            private String goods_sn;
            private String goods_name;
            private String promote_start_date;
            private String promote_end_date;
            /**
             * promote_price and the two promote counters are ints, while market_price and
             * buy_now_price are held as text. Comparing or adding those prices therefore needs the
             * strings parsed first.
             */
            private int promote_price;
            private int promote_goods_number;
            private int promote_today_number;
            /**
             * is_buynow is kept as text, while is_presell is an int. Code testing these two flags
             * must use a string comparison for one and a number comparison for the other.
             */
            private String is_buynow;
            private String goods_thumb;
            private String goods_img;
            private String original_img;
            private int is_presell;
            private String goods_brief;
            private String delivery_type;
            private String delivery_cycle;
            private String warn_number;
            private String spec_unit;
            private String spec_value;
            private String min_buy_num;
            private int goods_number;
            private String market_price;
            /**
             * Raw notice value; isSubscribe is the only code here that interprets it.
             */
            private String buy_now_notice;
            /**
             * May stay null. The nested bean holds just one delivery_time string.
             */
            private PreselltimeresBean preselltimeres;
            private String buy_now_end_date;
            private String buy_now_start_date;
            /**
             * Both time values are ints here, while BuyNowListBean stores the same two values as
             * longs.
             */
            private int buy_now_end_time;
            private int buy_now_start_time;
            private String buy_now_goods_number;
            private String buy_now_today_number;
            private String buy_now_price;
            /**
             * Status code held as an int; no code in this class maps its values to meanings.
             */
            private int buy_now_status;

            /**
             * There is no setter, and nothing in this class assigns buy_now_message. It stays null
             * unless it is filled without the setters, for example by deserialization.
             */
            public String getBuy_now_message() {
                return buy_now_message;
            }

            private String buy_now_message;

            /**
             * True only when buy_now_notice has text other than exactly "0". So null, "" and "0"
             * give false, while "1", "00" and " 0" give true, because equals compares the whole
             * string exactly. TextUtils.isEmpty runs first and is null-safe, so equals is never
             * called on a null notice.
             */
            public boolean isSubscribe() {
                return !TextUtils.isEmpty(buy_now_notice) && !buy_now_notice.equals("0");
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_sn() {
                return goods_sn;
            }

            public void setGoods_sn(String goods_sn) {
                this.goods_sn = goods_sn;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getPromote_start_date() {
                return promote_start_date;
            }

            public void setPromote_start_date(String promote_start_date) {
                this.promote_start_date = promote_start_date;
            }

            public String getPromote_end_date() {
                return promote_end_date;
            }

            public void setPromote_end_date(String promote_end_date) {
                this.promote_end_date = promote_end_date;
            }

            public int getPromote_price() {
                return promote_price;
            }

            public void setPromote_price(int promote_price) {
                this.promote_price = promote_price;
            }

            public int getPromote_goods_number() {
                return promote_goods_number;
            }

            public void setPromote_goods_number(int promote_goods_number) {
                this.promote_goods_number = promote_goods_number;
            }

            public int getPromote_today_number() {
                return promote_today_number;
            }

            public void setPromote_today_number(int promote_today_number) {
                this.promote_today_number = promote_today_number;
            }

            public String getIs_buynow() {
                return is_buynow;
            }

            public void setIs_buynow(String is_buynow) {
                this.is_buynow = is_buynow;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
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

            /**
             * Returns the raw int flag, which is 0 when never set because int fields default to
             * zero.
             */
            public int getIs_presell() {
                return is_presell;
            }

            public void setIs_presell(int is_presell) {
                this.is_presell = is_presell;
            }

            public String getGoods_brief() {
                return goods_brief;
            }

            public void setGoods_brief(String goods_brief) {
                this.goods_brief = goods_brief;
            }

            public String getDelivery_type() {
                return delivery_type;
            }

            public void setDelivery_type(String delivery_type) {
                this.delivery_type = delivery_type;
            }

            public String getDelivery_cycle() {
                return delivery_cycle;
            }

            public void setDelivery_cycle(String delivery_cycle) {
                this.delivery_cycle = delivery_cycle;
            }

            public String getWarn_number() {
                return warn_number;
            }

            public void setWarn_number(String warn_number) {
                this.warn_number = warn_number;
            }

            public String getSpec_unit() {
                return spec_unit;
            }

            public void setSpec_unit(String spec_unit) {
                this.spec_unit = spec_unit;
            }

            public String getSpec_value() {
                return spec_value;
            }

            public void setSpec_value(String spec_value) {
                this.spec_value = spec_value;
            }

            public String getMin_buy_num() {
                return min_buy_num;
            }

            public void setMin_buy_num(String min_buy_num) {
                this.min_buy_num = min_buy_num;
            }

            /**
             * An int here but a String in BuyNowListBean, so copying this value between the two
             * bean types needs a conversion.
             */
            public int getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(int goods_number) {
                this.goods_number = goods_number;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            /**
             * Returns the unprocessed notice text. Use isSubscribe for the yes or no reading.
             */
            public String getBuy_now_notice() {
                return buy_now_notice;
            }

            public void setBuy_now_notice(String buy_now_notice) {
                this.buy_now_notice = buy_now_notice;
            }

            /**
             * May be null, so read getDelivery_time only after checking this result.
             */
            public PreselltimeresBean getPreselltimeres() {
                return preselltimeres;
            }

            public void setPreselltimeres(PreselltimeresBean preselltimeres) {
                this.preselltimeres = preselltimeres;
            }

            public String getBuy_now_end_date() {
                return buy_now_end_date;
            }

            public void setBuy_now_end_date(String buy_now_end_date) {
                this.buy_now_end_date = buy_now_end_date;
            }

            public String getBuy_now_start_date() {
                return buy_now_start_date;
            }

            public void setBuy_now_start_date(String buy_now_start_date) {
                this.buy_now_start_date = buy_now_start_date;
            }

            /**
             * Returns the stored int. BuyNowListBean's getter of the same name returns a long
             * instead.
             */
            public int getBuy_now_end_time() {
                return buy_now_end_time;
            }

            public void setBuy_now_end_time(int buy_now_end_time) {
                this.buy_now_end_time = buy_now_end_time;
            }

            public int getBuy_now_start_time() {
                return buy_now_start_time;
            }

            public void setBuy_now_start_time(int buy_now_start_time) {
                this.buy_now_start_time = buy_now_start_time;
            }

            public String getBuy_now_goods_number() {
                return buy_now_goods_number;
            }

            public void setBuy_now_goods_number(String buy_now_goods_number) {
                this.buy_now_goods_number = buy_now_goods_number;
            }

            public String getBuy_now_today_number() {
                return buy_now_today_number;
            }

            public void setBuy_now_today_number(String buy_now_today_number) {
                this.buy_now_today_number = buy_now_today_number;
            }

            public String getBuy_now_price() {
                return buy_now_price;
            }

            public void setBuy_now_price(String buy_now_price) {
                this.buy_now_price = buy_now_price;
            }

            /**
             * Returns 0 when never set, the default for an int field.
             */
            public int getBuy_now_status() {
                return buy_now_status;
            }

            public void setBuy_now_status(int buy_now_status) {
                this.buy_now_status = buy_now_status;
            }

            /**
             * Implements Serializable, so a GoodsListBean holding one can still be serialized. It
             * wraps a single delivery_time string.
             */
            public static class PreselltimeresBean implements Serializable {

                private String delivery_time;

                public String getDelivery_time() {
                    return delivery_time;
                }

                public void setDelivery_time(String delivery_time) {
                    this.delivery_time = delivery_time;
                }
            }
        }
    }

    /**
     * A goods entry in the flat buy_now_list. It repeats most GoodsListBean fields, but
     * goods_number is text and the buy_now start and end times are longs. It adds
     * buy_now_date_key, buy_now_time_key and is_book_goods, and it has neither buy_now_message nor
     * isSubscribe.
     */
    public static class BuyNowListBean implements Serializable {

        private String goods_id;
        private String goods_sn;
        private String goods_name;
        private String promote_start_date;
        private String promote_end_date;
        private int promote_price;
        private int promote_goods_number;
        private int promote_today_number;
        private String is_buynow;
        private String goods_thumb;
        private String goods_img;
        private String original_img;
        private int is_presell;
        private String goods_brief;
        private String delivery_type;
        private String delivery_cycle;
        private String warn_number;
        private String spec_unit;
        private String spec_value;
        private String min_buy_num;
        /**
         * Held as text here, unlike the int goods_number in GoodsListBean.
         */
        private String goods_number;
        private String market_price;
        private String buy_now_notice;
        /**
         * Uses PreselltimeresBeanX, a separate class from PreselltimeresBean with the same single
         * field. Because they are different types, one can't be assigned to the other.
         */
        private PreselltimeresBeanX preselltimeres;
        private String buy_now_end_date;
        private String buy_now_start_date;
        /**
         * The date key is text, while the time key below is an int. Together they place this entry
         * without a surrounding group.
         */
        private String buy_now_date_key;
        private int buy_now_time_key;
        /**
         * Stored as longs, but the setters below accept only ints.
         */
        private long buy_now_end_time;
        private long buy_now_start_time;
        private String buy_now_goods_number;
        private String buy_now_today_number;
        private String buy_now_price;
        private int buy_now_status;
        /**
         * Int flag that is 0 when never set. Nothing in this class interprets its values.
         */
        private int is_book_goods;


        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getPromote_start_date() {
            return promote_start_date;
        }

        public void setPromote_start_date(String promote_start_date) {
            this.promote_start_date = promote_start_date;
        }

        public String getPromote_end_date() {
            return promote_end_date;
        }

        public void setPromote_end_date(String promote_end_date) {
            this.promote_end_date = promote_end_date;
        }

        public int getPromote_price() {
            return promote_price;
        }

        public void setPromote_price(int promote_price) {
            this.promote_price = promote_price;
        }

        public int getPromote_goods_number() {
            return promote_goods_number;
        }

        public void setPromote_goods_number(int promote_goods_number) {
            this.promote_goods_number = promote_goods_number;
        }

        public int getPromote_today_number() {
            return promote_today_number;
        }

        public void setPromote_today_number(int promote_today_number) {
            this.promote_today_number = promote_today_number;
        }

        public String getIs_buynow() {
            return is_buynow;
        }

        public void setIs_buynow(String is_buynow) {
            this.is_buynow = is_buynow;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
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

        public int getIs_presell() {
            return is_presell;
        }

        public void setIs_presell(int is_presell) {
            this.is_presell = is_presell;
        }

        public String getGoods_brief() {
            return goods_brief;
        }

        public void setGoods_brief(String goods_brief) {
            this.goods_brief = goods_brief;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        public String getDelivery_cycle() {
            return delivery_cycle;
        }

        public void setDelivery_cycle(String delivery_cycle) {
            this.delivery_cycle = delivery_cycle;
        }

        public String getWarn_number() {
            return warn_number;
        }

        public void setWarn_number(String warn_number) {
            this.warn_number = warn_number;
        }

        public String getSpec_unit() {
            return spec_unit;
        }

        public void setSpec_unit(String spec_unit) {
            this.spec_unit = spec_unit;
        }

        public String getSpec_value() {
            return spec_value;
        }

        public void setSpec_value(String spec_value) {
            this.spec_value = spec_value;
        }

        public String getMin_buy_num() {
            return min_buy_num;
        }

        public void setMin_buy_num(String min_buy_num) {
            this.min_buy_num = min_buy_num;
        }

        /**
         * Returns text, so parse it before doing arithmetic or comparing amounts.
         */
        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getBuy_now_notice() {
            return buy_now_notice;
        }

        public void setBuy_now_notice(String buy_now_notice) {
            this.buy_now_notice = buy_now_notice;
        }

        public PreselltimeresBeanX getPreselltimeres() {
            return preselltimeres;
        }

        public void setPreselltimeres(PreselltimeresBeanX preselltimeres) {
            this.preselltimeres = preselltimeres;
        }

        public String getBuy_now_end_date() {
            return buy_now_end_date;
        }

        public void setBuy_now_end_date(String buy_now_end_date) {
            this.buy_now_end_date = buy_now_end_date;
        }

        public String getBuy_now_start_date() {
            return buy_now_start_date;
        }

        public void setBuy_now_start_date(String buy_now_start_date) {
            this.buy_now_start_date = buy_now_start_date;
        }

        /**
         * Text date key for this entry, filling the role that BuyNowGroupBean.date_key plays for
         * grouped goods.
         */
        public String getBuy_now_date_key() {
            return buy_now_date_key;
        }

        public void setBuy_now_date_key(String buy_now_date_key) {
            this.buy_now_date_key = buy_now_date_key;
        }

        /**
         * Returns 0 when never set, since the field is a plain int.
         */
        public int getBuy_now_time_key() {
            return buy_now_time_key;
        }

        public void setBuy_now_time_key(int buy_now_time_key) {
            this.buy_now_time_key = buy_now_time_key;
        }

        /**
         * Returns the long field, which through its setter can only have received an int value.
         */
        public long getBuy_now_end_time() {
            return buy_now_end_time;
        }

        /**
         * Takes an int and widens it into the long field. For example, 86400 is stored as 86400L,
         * so a value set through this method always lies in int range.
         */
        public void setBuy_now_end_time(int endTime) {
            this.buy_now_end_time = endTime;
        }

        public long getBuy_now_start_time() {
            return buy_now_start_time;
        }

        /**
         * Same widening as setBuy_now_end_time: the int argument becomes the long start time
         * unchanged.
         */
        public void setBuy_now_start_time(int startTime) {
            this.buy_now_start_time = startTime;
        }

        public String getBuy_now_goods_number() {
            return buy_now_goods_number;
        }

        public void setBuy_now_goods_number(String buy_now_goods_number) {
            this.buy_now_goods_number = buy_now_goods_number;
        }

        public String getBuy_now_today_number() {
            return buy_now_today_number;
        }

        public void setBuy_now_today_number(String buy_now_today_number) {
            this.buy_now_today_number = buy_now_today_number;
        }

        public String getBuy_now_price() {
            return buy_now_price;
        }

        public void setBuy_now_price(String buy_now_price) {
            this.buy_now_price = buy_now_price;
        }

        public int getBuy_now_status() {
            return buy_now_status;
        }

        public void setBuy_now_status(int buy_now_status) {
            this.buy_now_status = buy_now_status;
        }

        /**
         * Returns the raw int flag, which is 0 when never set.
         */
        public int getIs_book_goods() {
            return is_book_goods;
        }

        public void setIs_book_goods(int is_book_goods) {
            this.is_book_goods = is_book_goods;
        }

        /**
         * Serializable for the same reason as PreselltimeresBean, so a BuyNowListBean holding one
         * can be serialized.
         */
        public static class PreselltimeresBeanX implements Serializable {

            private String delivery_time;

            public String getDelivery_time() {
                return delivery_time;
            }

            public void setDelivery_time(String delivery_time) {
                this.delivery_time = delivery_time;
            }
        }
    }
}
