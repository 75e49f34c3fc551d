/*
 * Carries the cart's total count, total amount and goods amount as the strings the reply sends,
 * with no arithmetic done here.
 */
package com.daldenor.shidexianapp.model;

/**
 * Totals of the cart as the cart list reply sends them under "total".
 */
public class CartTotalData {

    /**
     * A count held as text; callers parse it before showing it in a badge or comparing it.
     */
    private String cart_total_number;
    /**
     * Sent alongside goods_amount; the two are kept apart here and never combined.
     */
    private String cart_total_amount;
    private String goods_amount;

    public String getCart_total_number() {
        return cart_total_number;
    }

    public void setCart_total_number(String cart_total_number) {
        this.cart_total_number = cart_total_number;
    }

    public String getCart_total_amount() {
        return cart_total_amount;
    }

    public void setCart_total_amount(String cart_total_amount) {
        this.cart_total_amount = cart_total_amount;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }
}
