/*
 * Event that carries one category id as a string; the category adapter posts it when a different
 * category is tapped.
 */
package com.daldenor.shidexianapp.eb;

import java.io.Serializable;

/**
 * <p>
 * 描述：加载指定分类的商品列表
 */
public class LoadGoodsListAction implements Serializable {

    public LoadGoodsListAction(String action) {
        this.id = action;
    }

    private String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
