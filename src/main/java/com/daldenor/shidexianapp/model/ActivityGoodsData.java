/*
 * Holds one goods of a limited-quantity promotion: its name, brief, picture, two prices and spec,
 * the per-user buying limit, and a count that the client keeps itself. The server fields are
 * strings set as given. count and count_show are ints that read 0 until they are set. Unlike the
 * cart group classes, this one is not Serializable, so it cannot go into an intent extra whole.
 */
package com.daldenor.shidexianapp.model;

/**
 * A goods of a limited-quantity promotion.
 */
public class ActivityGoodsData {

    private String goods_id;
    private String goods_name;
    private String goods_brief;
    private String goods_img;
    /**
     * shop_price and promote_price are both held as text; turn them into numbers before comparing
     * or adding them.
     */
    private String shop_price;
    private String promote_price;
    private String spec_value;
    private String spec_unit;
    /**
     * How many one user may buy.
     */
    private int count;
    /**
     * How many are in the cart, kept on the client.
     */
    private int count_show;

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

    public String getGoods_brief() {
        return goods_brief;
    }

    public void setGoods_brief(String goods_brief) {
        this.goods_brief = goods_brief;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public String getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }

    public String getSpec_unit() {
        return spec_unit;
    }

    public void setSpec_unit(String spec_unit) {
        this.spec_unit = spec_unit;
    }

    /**
     * The limit per user. With nothing set it reads 0.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The client-side cart count. Nothing here checks it against count, so keeping it within the
     * limit is left to the caller.
     */
    public int getCount_show() {
        return count_show;
    }

    public void setCount_show(int count_show) {
        this.count_show = count_show;
    }
}
