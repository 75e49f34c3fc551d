/*
 * Wraps an invoice list response: a status, two untyped message fields and a list of entries. Each
 * entry holds an order number, title, time, state, amount and invoice id as strings. Neither class
 * has logic beyond storing and returning field values, and neither implements Serializable.
 */
package com.daldenor.shidexianapp.model;

import java.util.List;

public class InvoiceHistoryData {

    /**
     * Defaults to 0; no value has a meaning defined here.
     */
    private int status;
    private Object error_msg;
    private Object tips_msg;
    /**
     * Null until set; getInvoice_list hands back this same list, so callers sharing it see each
     * other's changes.
     */
    private List<InvoiceListBean> invoice_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getError_msg() {
        return error_msg;
    }

    public void setError_msg(Object error_msg) {
        this.error_msg = error_msg;
    }

    public Object getTips_msg() {
        return tips_msg;
    }

    public void setTips_msg(Object tips_msg) {
        this.tips_msg = tips_msg;
    }

    public List<InvoiceListBean> getInvoice_list() {
        return invoice_list;
    }

    public void setInvoice_list(List<InvoiceListBean> invoice_list) {
        this.invoice_list = invoice_list;
    }

    /**
     * Static nested type, so entries can be created without an outer InvoiceHistoryData instance.
     */
    public static class InvoiceListBean {

        private String order_num;
        private String invoice_title_content;
        private String add_time;
        private String invoice_state;
        private String invoice_order_money;
        /**
         * The id is a string; matching an entry to an InvoiceDetailData is up to callers, since
         * neither class links them.
         */
        private String invoice_id;

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getInvoice_title_content() {
            return invoice_title_content;
        }

        public void setInvoice_title_content(String invoice_title_content) {
            this.invoice_title_content = invoice_title_content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getInvoice_state() {
            return invoice_state;
        }

        public void setInvoice_state(String invoice_state) {
            this.invoice_state = invoice_state;
        }

        public String getInvoice_order_money() {
            return invoice_order_money;
        }

        public void setInvoice_order_money(String invoice_order_money) {
            this.invoice_order_money = invoice_order_money;
        }

        public String getInvoice_id() {
            return invoice_id;
        }

        public void setInvoice_id(String invoice_id) {
            this.invoice_id = invoice_id;
        }
    }
}
