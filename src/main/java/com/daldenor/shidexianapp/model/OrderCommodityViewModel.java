/*
 * Holds the three image references the order list needs to draw one goods: its picture plus two
 * label images, all as plain strings. It is Serializable so that an OrderData holding it in
 * goodslist can be serialized whole.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;

/**
 * One goods of an order as the order list shows it (a picture with its labels).
 */
public class OrderCommodityViewModel implements Serializable {

    private String goods_img;
    /**
     * Any of the three may be null, because no default is set.
     */
    private String sell_to_today_image;
    private String horn_label_list_img;

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getSell_to_today_image() {
        return sell_to_today_image;
    }

    public void setSell_to_today_image(String sell_to_today_image) {
        this.sell_to_today_image = sell_to_today_image;
    }

    public String getHorn_label_list_img() {
        return horn_label_list_img;
    }

    public void setHorn_label_list_img(String horn_label_list_img) {
        this.horn_label_list_img = horn_label_list_img;
    }
}
