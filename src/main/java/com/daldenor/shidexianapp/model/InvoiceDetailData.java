/*
 * Carries one invoice's details as plain strings, together with a status code and two untyped
 * message fields, through getters and setters that only store and return values. It holds every
 * field of an InvoiceHistoryData list entry plus identification number, content, remark, image and
 * file fields, but no code here converts between the two. It does not implement Serializable,
 * unlike the bonus and recharge data classes.
 */
package com.daldenor.shidexianapp.model;

public class InvoiceDetailData {

    private String order_num;
    private String invoice_title_content;
    /**
     * Times and money values are raw strings; nothing here parses or formats them.
     */
    private String add_time;
    private String invoice_state;
    private String invoice_order_money;
    private String invoice_identify_number;
    private String invoice_content;
    private String invoice_remark;
    /**
     * Kept as a string, so ids compare as text, not as numbers.
     */
    private String invoice_id;
    /**
     * Image and file values are stored as given; nothing here checks or loads them.
     */
    private String invoice_img;
    private String invoice_file;
    /**
     * Starts at 0 and changes only through setStatus.
     */
    private int status;
    /**
     * Both message fields are typed Object and come back exactly as assigned, or null when never
     * set.
     */
    private Object error_msg;
    private Object tips_msg;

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

    public String getInvoice_identify_number() {
        return invoice_identify_number;
    }

    public void setInvoice_identify_number(String invoice_identify_number) {
        this.invoice_identify_number = invoice_identify_number;
    }

    public String getInvoice_content() {
        return invoice_content;
    }

    public void setInvoice_content(String invoice_content) {
        this.invoice_content = invoice_content;
    }

    public String getInvoice_remark() {
        return invoice_remark;
    }

    public void setInvoice_remark(String invoice_remark) {
        this.invoice_remark = invoice_remark;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getInvoice_img() {
        return invoice_img;
    }

    public void setInvoice_img(String invoice_img) {
        this.invoice_img = invoice_img;
    }

    public String getInvoice_file() {
        return invoice_file;
    }

    public void setInvoice_file(String invoice_file) {
        this.invoice_file = invoice_file;
    }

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
}
