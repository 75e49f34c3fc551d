/*
 * Models an in-shop visit's cart: the scanned goods and the shopping bags, each as its own list of
 * Serializable beans. A scanned goods line carries price and count strings, int stock flags and an
 * optional gift, while a bag line is a small goods record with its own price and count. Both lists
 * start empty, so a new cart can be iterated without null checks, but the setters accept any list,
 * including null.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart of a shop visit: the goods scanned and the shopping bags.
 */
public class CartOfflineData implements Serializable {

    /**
     * Starts as an empty list; an empty cart means no goods rather than a missing value.
     */
    private List<GoodsListBean> goods_list = new ArrayList<>();
    /**
     * Bags are kept apart from goods, so a total has to add the two lists up separately.
     */
    private List<ShoppingBagListBean> shopping_bag_list = new ArrayList<>();

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public List<ShoppingBagListBean> getShopping_bag_list() {
        return shopping_bag_list;
    }

    public void setShopping_bag_list(List<ShoppingBagListBean> shopping_bag_list) {
        this.shopping_bag_list = shopping_bag_list;
    }

    public static class GoodsListBean implements Serializable {

        private String goods_id;
        private String goods_name;
        private String goods_img;
        /**
         * Kept as text; parse it before using it in sums.
         */
        private String goods_price;
        /**
         * The count as text; parse it before doing arithmetic with it.
         */
        private String goods_number;
        private String promote_price;
        /**
         * An image URL string for a label shown on the goods, distinct from goods_img and
         * original_img.
         */
        private String horn_label_list_img;
        private String original_img;
        /**
         * Ready-made text from the reply, kept apart from the int flags below.
         */
        private String stock_desc;
        /**
         * Not 0 when the goods is out of stock.
         */
        private int stock_out;
        /**
         * 1 for the last ones in stock.
         */
        private int stock_last;
        /**
         * An int here, while CartData keeps is_gift as a string, so the two types are compared
         * differently.
         */
        private int is_gift;
        /**
         * Null when the reply carries no gift for the goods.
         */
        private GiftBean gift;
        /**
         * Starts empty rather than null; the setter can still replace it.
         */
        private List<String> activity_label = new ArrayList<>();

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

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getPromote_price() {
            return promote_price;
        }

        public void setPromote_price(String promote_price) {
            this.promote_price = promote_price;
        }

        public String getHorn_label_list_img() {
            return horn_label_list_img;
        }

        public void setHorn_label_list_img(String horn_label_list_img) {
            this.horn_label_list_img = horn_label_list_img;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }

        public String getStock_desc() {
            return stock_desc;
        }

        public void setStock_desc(String stock_desc) {
            this.stock_desc = stock_desc;
        }

        public int getStock_out() {
            return stock_out;
        }

        public void setStock_out(int stock_out) {
            this.stock_out = stock_out;
        }

        public int getStock_last() {
            return stock_last;
        }

        public void setStock_last(int stock_last) {
            this.stock_last = stock_last;
        }

        public int getIs_gift() {
            return is_gift;
        }

        public void setIs_gift(int is_gift) {
            this.is_gift = is_gift;
        }

        public GiftBean getGift() {
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        public List<String> getActivity_label() {
            return activity_label;
        }

        public void setActivity_label(List<String> activity_label) {
            this.activity_label = activity_label;
        }

        /**
         * The gift that comes with the goods.
         */
        public static class GiftBean implements Serializable {

            private String name;
            /**
             * The gift amount as text; parse it before comparing it with stock.
             */
            private String total;
            /**
             * A ready-made stock message from the reply, shown as it comes.
             */
            private String stock_msg;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getStock_msg() {
                return stock_msg;
            }

            public void setStock_msg(String stock_msg) {
                this.stock_msg = stock_msg;
            }
        }
    }

    /**
     * A shopping bag line with its own id, image, name, price and count, separate from the goods
     * lines.
     */
    public static class ShoppingBagListBean implements Serializable {

        private String goods_id;
        private String goods_img;
        private String name;
        /**
         * Text like the goods prices; parse it before totalling bags with goods.
         */
        private String price;
        /**
         * The bag count as text, so it must be parsed before any arithmetic.
         */
        private String num;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
