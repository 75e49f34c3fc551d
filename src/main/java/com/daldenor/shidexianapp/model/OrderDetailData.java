/*
 * Holds the full detail of one order: status codes, delivery or pick-up data, money values as
 * strings, and nested types for the payment breakdown, goods, split parcels and refunds. The
 * private parseMoney helper turns money strings into numbers. getShipping_fee_Int,
 * getIntBonus_freight_id, isShowRedPackage and DetailBean.getDiscountInt all go through it, so
 * empty, null or unparsable text counts as 0 there. isShowPayType checks the nested payment data
 * before screens read it. The lists start empty, while pay_detail and refund_detail stay null
 * until set.
 */
package com.daldenor.shidexianapp.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The detail of one order.
 */
public class OrderDetailData implements Serializable {

    private String order_id;
    private String order_sn;
    private String order_status;
    private String pay_status;
    private String shipping_status;
    private String pay_id;
    /**
     * "2" pick-up in a shop, with receipt_code_new as the pick-up code.
     */
    private String shipping_id;
    /**
     * Kept as text here, unlike the long add_time of OrderData.
     */
    private String add_time;
    private String receipt_code_new;
    private String goods_amount;
    private String shipping_fee;
    /**
     * The red packet amount as text, which isShowRedPackage parses to decide whether it was used.
     */
    private String bonus;
    /**
     * Id of the freight coupon used, "0" for none.
     */
    private String bonus_freight_id;
    private String consignee;
    private String mobile;
    private String address;
    private String address_name;
    private String pickedup_address;
    private String expected_pickup_time;
    /**
     * An int here, while RelateOrder holds a boolean and GoodslistBean a string under the same
     * name, so each must be compared in its own type.
     */
    private int is_presell;
    /**
     * Null until set, so check isShowPayType before reading its detail.
     */
    private PayDetail pay_detail;
    /**
     * Declared as ArrayList rather than List in the field and its accessors, so callers receive
     * that concrete type and must pass it to the setter.
     */
    private ArrayList<GoodslistBean> goodslist = new ArrayList<>();
    /**
     * The parcels the order was split into.
     */
    private ArrayList<Order> order_list = new ArrayList<>();
    /**
     * Null until set, because unlike the lists no default object is made.
     */
    private RefundDetail refund_detail;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getShipping_id() {
        return shipping_id;
    }

    public void setShipping_id(String shipping_id) {
        this.shipping_id = shipping_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getReceipt_code_new() {
        return receipt_code_new;
    }

    public void setReceipt_code_new(String receipt_code_new) {
        this.receipt_code_new = receipt_code_new;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getBonus_freight_id() {
        return bonus_freight_id;
    }

    public void setBonus_freight_id(String bonus_freight_id) {
        this.bonus_freight_id = bonus_freight_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getPickedup_address() {
        return pickedup_address;
    }

    public void setPickedup_address(String pickedup_address) {
        this.pickedup_address = pickedup_address;
    }

    public String getExpected_pickup_time() {
        return expected_pickup_time;
    }

    public void setExpected_pickup_time(String expected_pickup_time) {
        this.expected_pickup_time = expected_pickup_time;
    }

    public int getIs_presell() {
        return is_presell;
    }

    public void setIs_presell(int is_presell) {
        this.is_presell = is_presell;
    }

    public PayDetail getPay_detail() {
        return pay_detail;
    }

    public void setPay_detail(PayDetail pay_detail) {
        this.pay_detail = pay_detail;
    }

    public ArrayList<GoodslistBean> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(ArrayList<GoodslistBean> goodslist) {
        this.goodslist = goodslist;
    }

    public ArrayList<Order> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(ArrayList<Order> order_list) {
        this.order_list = order_list;
    }

    public RefundDetail getRefund_detail() {
        return refund_detail;
    }

    public void setRefund_detail(RefundDetail refund_detail) {
        this.refund_detail = refund_detail;
    }

    /**
     * Returns a float, not an int: "6.5" gives 6.5f, and empty, null or non-numeric text gives 0.
     */
    public float getShipping_fee_Int() {
        return parseMoney(shipping_fee);
    }

    /**
     * Casting the parsed float to int drops any fraction toward zero, so "12" gives 12. "0", empty
     * or non-numeric text gives 0, the same value the field uses for no coupon.
     */
    public int getIntBonus_freight_id() {
        return (int) parseMoney(bonus_freight_id);
    }

    /**
     * The payment breakdown of this order is there to show.
     */
    public boolean isShowPayType() {
        // Both levels are checked so that callers can then read getPay_detail().getDetail()
        // without their own null check. An order with pay_detail but no detail gives false.
        return pay_detail != null && pay_detail.getDetail() != null;
    }

    /**
     * A red packet was used on the order.
     */
    public boolean isShowRedPackage() {
        // Only a positive parsed amount counts: "5.00" gives true. "0", "0.00", a negative value,
        // and empty or unparsable text all give false.
        return parseMoney(bonus) > 0;
    }

    /**
     * Shared by the outer class and DetailBean, since a nested class may call this private static
     * method. TextUtils.isEmpty catches null or empty text before parsing, and surrounding
     * whitespace is trimmed, so " 3.5 " gives 3.5f.
     */
    private static float parseMoney(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            // Text that Float.parseFloat rejects, such as "abc", lands here and yields the same 0
            // as empty text, so callers cannot tell the two cases apart.
            return 0f;
        }
    }

    /**
     * What was paid, and how the order's share of it is made up.
     */
    public static class PayDetail implements Serializable {

        /**
         * A float, unlike the string money fields of the outer class, so it is formatted by
         * getTotalpriceTwo instead of going through parseMoney.
         */
        private float totalprice;
        private DetailBean detail;

        public float getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(float totalprice) {
            this.totalprice = totalprice;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * The total with two decimals, e.g. "12.50".
         */
        public String getTotalpriceTwo() {
            // Locale.US fixes the decimal separator to a point whatever the device locale is.
            // "%.2f" pads or rounds to two places, so 7f gives "7.00".
            return String.format(Locale.US, "%.2f", totalprice);
        }

        /**
         * The order's goods amount, red packet and discount, and the orders paid together with it.
         */
        public static class DetailBean implements Serializable {

            private String order_id;
            private String goods_amount;
            private String bonus_id;
            private String bonus;
            private String discount;
            /**
             * Starts empty so it can be iterated even when no related orders were set.
             */
            private List<RelateOrder> relateOrders = new ArrayList<>();

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getGoods_amount() {
                return goods_amount;
            }

            public void setGoods_amount(String goods_amount) {
                this.goods_amount = goods_amount;
            }

            public String getBonus_id() {
                return bonus_id;
            }

            public void setBonus_id(String bonus_id) {
                this.bonus_id = bonus_id;
            }

            public String getBonus() {
                return bonus;
            }

            public void setBonus(String bonus) {
                this.bonus = bonus;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public List<RelateOrder> getRelateOrders() {
                return relateOrders;
            }

            public void setRelateOrders(List<RelateOrder> relateOrders) {
                this.relateOrders = relateOrders;
            }

            /**
             * The discount in cents, 0 when there is none.
             */
            public int getDiscountInt() {
                // Multiplies the parsed amount by 100 and rounds to the nearest int: "3.5" gives
                // 350 and "12.34" gives 1234. Empty, null or unparsable text gives 0 through
                // parseMoney.
                return Math.round(parseMoney(discount) * 100);
            }
        }
    }

    /**
     * An order paid together with this one.
     */
    public static class RelateOrder implements Serializable {

        private String order_id;
        private String order_sn;
        /**
         * The amount for this related order, kept as text and not parsed in this class.
         */
        private String orderPayMoney;
        /**
         * Here a boolean, read through getIs_presell.
         */
        private boolean is_presell;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrderPayMoney() {
            return orderPayMoney;
        }

        public void setOrderPayMoney(String orderPayMoney) {
            this.orderPayMoney = orderPayMoney;
        }

        public boolean getIs_presell() {
            return is_presell;
        }

        public void setIs_presell(boolean is_presell) {
            this.is_presell = is_presell;
        }
    }

    /**
     * A goods of the order.
     */
    public static class GoodslistBean implements Serializable {

        private String goods_id;
        private String goods_name;
        private String goods_img;
        /**
         * The count is kept as text, and no number is parsed from it here.
         */
        private String goods_number;
        /**
         * Several prices are kept side by side as text, and this class does not choose between
         * them.
         */
        private String goods_price;
        private String market_price;
        private String promote_price;
        private String vip_price;
        private String bonus_price;
        private String giving;
        /**
         * Flags here are strings, so compare them as text, not as numbers or booleans.
         */
        private String is_gift;
        private String is_presell;
        private String sell_to_today_image;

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

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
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

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getBonus_price() {
            return bonus_price;
        }

        public void setBonus_price(String bonus_price) {
            this.bonus_price = bonus_price;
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

        public String getSell_to_today_image() {
            return sell_to_today_image;
        }

        public void setSell_to_today_image(String sell_to_today_image) {
            this.sell_to_today_image = sell_to_today_image;
        }
    }

    /**
     * A parcel of a split order.
     */
    public static class Order implements Serializable {

        private String order_id;
        private String order_sn;
        private String shipping_date;
        /**
         * The status codes of a parcel are ints, while the outer class holds fields of the same
         * names as strings, so comparisons must use the matching type.
         */
        private int shipping_status;
        private int pay_status;
        private int order_status;
        /**
         * Starts empty. Its items are CartData objects, not the GoodslistBean items of the outer
         * goodslist.
         */
        private List<CartData> goods_list = new ArrayList<>();

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getShipping_date() {
            return shipping_date;
        }

        public void setShipping_date(String shipping_date) {
            this.shipping_date = shipping_date;
        }

        public int getShipping_status() {
            return shipping_status;
        }

        public void setShipping_status(int shipping_status) {
            this.shipping_status = shipping_status;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public List<CartData> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<CartData> goods_list) {
            this.goods_list = goods_list;
        }
    }

    /**
     * The refunds made on the order.
     */
    public static class RefundDetail implements Serializable {

        /**
         * The total refunded on the order, as text.
         */
        private String reund_totalprice;
        private String refund_freight;
        /**
         * Starts empty and holds one entry per refund.
         */
        private List<ReundListBean> reund_list = new ArrayList<>();

        public String getReund_totalprice() {
            return reund_totalprice;
        }

        public void setReund_totalprice(String reund_totalprice) {
            this.reund_totalprice = reund_totalprice;
        }

        public String getRefund_freight() {
            return refund_freight;
        }

        public void setRefund_freight(String refund_freight) {
            this.refund_freight = refund_freight;
        }

        public List<ReundListBean> getReund_list() {
            return reund_list;
        }

        public void setReund_list(List<ReundListBean> reund_list) {
            this.reund_list = reund_list;
        }

        /**
         * One refund: its type, time and note, with the goods and amounts it covered.
         */
        public static class ReundListBean implements Serializable {

            private String refund_type;
            private String refund_time;
            private String opt_note;
            /**
             * Starts empty so a refund with no goods listed can still be iterated.
             */
            private List<ListBean> list = new ArrayList<>();

            public String getRefund_type() {
                return refund_type;
            }

            public void setRefund_type(String refund_type) {
                this.refund_type = refund_type;
            }

            public String getRefund_time() {
                return refund_time;
            }

            public void setRefund_time(String refund_time) {
                this.refund_time = refund_time;
            }

            public String getOpt_note() {
                return opt_note;
            }

            public void setOpt_note(String opt_note) {
                this.opt_note = opt_note;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One refunded goods with the amount refunded for it, both kept as text.
             */
            public static class ListBean implements Serializable {

                private String goods_name;
                private String refund_amount;

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getRefund_amount() {
                    return refund_amount;
                }

                public void setRefund_amount(String refund_amount) {
                    this.refund_amount = refund_amount;
                }
            }
        }
    }
}
