/*
 * Holds the invoiceable orders reply in two levels: order_list holds groups, and each group's list
 * holds single orders with their number, goods count, time and invoice amount. The two top-level
 * ints cap a multi-order choice, and a caller must compare them against the per-order strings
 * after parsing those itself. No list is initialized, so any level the reply omits is null.
 */
package com.daldenor.shidexianapp.model;

import java.util.List;

/**
 * Orders that can still be invoiced, grouped, with the limits that apply when several are chosen.
 */
public class InvoiceData {

    /**
     * An int, while each order's invoice_amount is a String; summing the chosen orders against
     * this limit needs parsing first.
     */
    private int max_order_money;
    /**
     * Checked against the parsed goods_num of the chosen orders; a missing value reads as 0.
     */
    private int max_goods_num;
    /**
     * Null when the reply has no order_list, so callers must check before iterating.
     */
    private List<OrderListBean> order_list;

    public int getMax_order_money() {
        return max_order_money;
    }

    public void setMax_order_money(int max_order_money) {
        this.max_order_money = max_order_money;
    }

    public int getMax_goods_num() {
        return max_goods_num;
    }

    public void setMax_goods_num(int max_goods_num) {
        this.max_goods_num = max_goods_num;
    }

    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<OrderListBean> order_list) {
        this.order_list = order_list;
    }

    public static class OrderListBean {

        /**
         * A group's orders; null, like order_list, when the reply leaves it out.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String order_id;
            private String order_sn;
            /**
             * A String; parse it before adding it to a total that is compared with max_goods_num.
             */
            private String goods_num;
            private String add_time;
            /**
             * A String; parse it before summing against max_order_money.
             */
            private String invoice_amount;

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

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getInvoice_amount() {
                return invoice_amount;
            }

            public void setInvoice_amount(String invoice_amount) {
                this.invoice_amount = invoice_amount;
            }
        }
    }
}
