/*
 * Serializable event that wraps a cart money amount as a string; the constructor argument replaces
 * the empty default.
 */
package com.daldenor.shidexianapp.eb;

import java.io.Serializable;

/**
 * <p>
 * 描述：显示购物车金额
 */
public class ShowCartMoneyAction implements Serializable {

    public ShowCartMoneyAction(String action) {
        this.str_money = action;
    }

    private String str_money = "";

    public String getStr_money() {
        return str_money;
    }

    public void setStr_money(String str_money) {
        this.str_money = str_money;
    }
}
