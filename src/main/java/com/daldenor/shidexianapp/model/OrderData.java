/*
 * Holds one entry of the order list: ids, status codes, money and count as strings, the creation
 * time as a long, and the goods shown for it. Most members are plain accessors. isComment is the
 * only one that interprets a value, turning the is_comment flag into a boolean. The goods list
 * starts empty, so it is not null unless a caller sets null.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An order of the order list.
 */
public class OrderData implements Serializable {

    private String order_id;
    private String order_sn;
    private String order_status;
    private String pay_status;
    private String shipping_status;
    private String shipping_id;
    /**
     * Kept as text, and no arithmetic is done on it here.
     */
    private String payMoney;
    private String goodssum;
    /**
     * "1" when the order was made free.
     */
    private String is_free_single;
    /**
     * "1" once the order has been commented on.
     */
    private String is_comment;
    private String comment_url;
    /**
     * Epoch seconds.
     */
    private long add_time;
    /**
     * Starts as an empty ArrayList so callers can iterate it before any set. setGoodslist stores
     * the given reference without copying it, so setting null brings back null.
     */
    private List<OrderCommodityViewModel> goodslist = new ArrayList<>();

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

    public String getShipping_id() {
        return shipping_id;
    }

    public void setShipping_id(String shipping_id) {
        this.shipping_id = shipping_id;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getGoodssum() {
        return goodssum;
    }

    public void setGoodssum(String goodssum) {
        this.goodssum = goodssum;
    }

    public String getIs_free_single() {
        return is_free_single;
    }

    public void setIs_free_single(String is_free_single) {
        this.is_free_single = is_free_single;
    }

    /**
     * There is no getter for is_comment, so its value is read only through isComment.
     */
    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getComment_url() {
        return comment_url;
    }

    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }

    /**
     * Returns 0 when never set, because the field is a primitive long.
     */
    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public List<OrderCommodityViewModel> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<OrderCommodityViewModel> goodslist) {
        this.goodslist = goodslist;
    }

    /**
     * Comparing from the constant side means a null flag gives false rather than an exception. Any
     * value other than exactly "1", such as "0" or "true", also gives false.
     */
    public boolean isComment() {
        return "1".equals(is_comment);
    }
}
