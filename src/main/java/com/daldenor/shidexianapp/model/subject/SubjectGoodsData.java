/*
 * Holds a goods entry: a layout code and a list of Goods items. setGoods_type turns the layout
 * code into the matching SubjectType and writes that enum's code into type. This keeps getType and
 * getSubjectType in agreement without the base lookup. The nested Goods class carries one
 * product's ids, names, images, prices, presale and timed-purchase fields, mostly as strings.
 */
package com.daldenor.shidexianapp.model.subject;

import com.daldenor.shidexianapp.model.GoodsData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubjectGoodsData extends SubjectBaseData {

    /**
     * Stored as a string although its setter and getter use int. getGoods_type parses it on every
     * call, so a null or non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String goods_type;

    public List<Goods> getGoods_list() {
        return goods_list;
    }

    private List<Goods> goods_list;

    public int getGoods_type() {
        return Integer.parseInt(goods_type);
    }

    /**
     * Maps layout codes as follows: 1 to GOODS_TWO (301), 2 to GOODS_ONE (3), 3 to GOODS_ONE_BIG
     * (302), 4 to GOODS_SCROLL_ONE (304), 5 to GOODS_SCROLL_TWO (305) and 6 to GOODS_THREE (306).
     * For example, 3 sets subjectType to GOODS_ONE_BIG, type to 302 and goods_type to "3". Any
     * other code keeps the earlier subjectType, and that enum's code is then written to type.
     */
    public void setGoods_type(int goods_type) {
        if (goods_type == 2) {
            subjectType = SubjectType.GOODS_ONE;
        } else if (goods_type == 3) {
            subjectType = SubjectType.GOODS_ONE_BIG;
        } else if (goods_type == 1) {
            subjectType = SubjectType.GOODS_TWO;
        }else if (goods_type == 4) {
            subjectType = SubjectType.GOODS_SCROLL_ONE;
        }else if (goods_type == 5) {
            subjectType = SubjectType.GOODS_SCROLL_TWO;
        }else if (goods_type == 6) {
            subjectType = SubjectType.GOODS_THREE;
        }
        this.type = subjectType.nativeInt;
        this.goods_type = String.valueOf(goods_type);
    }

    /**
     * One product in the list, with fields kept in their raw string forms. A few defaults avoid
     * null: is_book_goods, promote_user_rank and spec_unit start empty, and promote_price starts
     * at "0".
     */
    public static class Goods {
        /**
         * id : 1719
         * goods_id : 1392
         * goods_name : test
         * goods_brief : 原味无盐开心果
         * goods_img : data/upload/common/001/126/655/126655642.350x350.jpg
         * goods_thumb : data/upload/common/001/126/655/126655642.200x200.jpg
         * is_presell : 0
         * market_price : 1.00
         * vip_price : 18.60
         * true_vip_price : 17.70
         * horn_label_list_img : false
         * title_label_list_img : false
         */

        private String id;
        private String min_buy_num;
        private String goods_id;
        private String goods_name;
        private String goods_brief;
        private String goods_thumb;
        private String goods_img;
        private String is_presell;
        private String market_price;
        private String vip_price;
        private String true_vip_price;
        private String horn_label_list_img;
        private String title_label_list_img;
        private String is_book_goods = "";
        private String sell_to_today_image;
        /**
         * A raw ArrayList, so this class fixes no element type and items come out as Object.
         */
        private ArrayList activity_label;
        private String promote_user_rank = "";
        private String promote_price = "0";
        private String spec_unit = "";//规格
        private String goods_number;

        private String original_img;

        /**
         * The booking accessors read and write the is_book_goods field under a different name.
         */
        public String getIs_booking() {
            return is_book_goods;
        }

        public void setIs_booking(String booking) {
            this.is_book_goods = booking;
        }

        /**
         * True only for the exact string "1"; the empty default gives false. setIs_booking must
         * not be given null, since equals is called on the field.
         */
        public boolean isBooking() {
            return is_book_goods.equals("1");
        }

        public String getMin_buy_num() {
            return min_buy_num;
        }

        public String getPromote_user_rank() {
            return promote_user_rank;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        /**
         * Returns GoodsData.PreselltimeresBean, not the PreselltimeresBean nested at the end of
         * this class. No setter for it exists here.
         */
        public GoodsData.PreselltimeresBean getPreselltimeres() {
            return preselltimeres;
        }

        private GoodsData.PreselltimeresBean preselltimeres;


        /**
         * Timed-purchase fields. The start and end times are longs that stay 0 until set, while
         * the status and price are strings.
         */
        private String buy_now_status;
        private long buy_now_end_time;
        private long buy_now_start_time;
        private String buy_now_price;

        public String getBuy_now_status() {
            return buy_now_status;
        }

        public void setBuy_now_status(String buy_now) {
            this.buy_now_status = buy_now;
        }

        public String getBuy_now_price() {
            return buy_now_price;
        }

        public void setBuy_now_price(String buy_now_price) {
            this.buy_now_price = buy_now_price;
        }

        public long getBuy_now_end_time() {
            return buy_now_end_time;
        }

        public void setBuy_now_end_time(long buy_now_end_time) {
            this.buy_now_end_time = buy_now_end_time;
        }

        public long getBuy_now_start_time() {
            return buy_now_start_time;
        }

        public void setBuy_now_start_time(long buy_now_start_time) {
            this.buy_now_start_time = buy_now_start_time;
        }

        public String getPromote_price() {
            return promote_price;
        }

        public void setPromote_price(String promote_price) {
            this.promote_price = promote_price;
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

        public String getOriginal_img() {
            return original_img;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }

        public String getId() {
            return id;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_brief() {
            return goods_brief;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getIs_presell() {
            return is_presell;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getTrue_vip_price() {
            return true_vip_price;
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

        public ArrayList getActivity_label() {
            return activity_label;
        }

        public void setActivity_label(ArrayList activity_label) {
            this.activity_label = activity_label;
        }


        /**
         * Serializable holder for a single delivery-time string.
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
