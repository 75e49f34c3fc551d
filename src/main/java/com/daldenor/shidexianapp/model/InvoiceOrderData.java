/*
 * Holds the orders listed under one invoice, each with its id, serial, time and invoice amount
 * kept as the raw strings given to the setters. The outer class only wraps the list, and the
 * nested class holds one order's values. Neither class checks, parses or converts anything, so
 * callers must handle null or unparsable values themselves.
 */
package com.daldenor.shidexianapp.model;

import java.util.List;

/**
 * The orders of one invoice.
 */
public class InvoiceOrderData {

    /**
     * Null until setOrder_list is called, because no empty list is created by default.
     */
    private List<InvoiceOrdersData> order_list;

    public List<InvoiceOrdersData> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<InvoiceOrdersData> order_list) {
        this.order_list = order_list;
    }

    public static class InvoiceOrdersData {

        private String order_id;
        private String order_sn;
        private String add_time;
        /**
         * A money value kept as text, and nothing in this class parses it.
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
