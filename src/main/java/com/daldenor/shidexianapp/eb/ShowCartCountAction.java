/*
 * Serializable event that wraps a cart item count as a string; the constructor argument replaces
 * the empty default.
 */
package com.daldenor.shidexianapp.eb;

import java.io.Serializable;

/**
 * <p>
 * 描述：显示购物车物品数量
 */
public class ShowCartCountAction implements Serializable {

    public ShowCartCountAction(String action) {
        this.str_count = action;
    }

    private String str_count = "";

    public String getStr_count() {
        return str_count;
    }

    public void setStr_count(String str_count) {
        this.str_count = str_count;
    }
}
