/*
 * Plain holder for one balance-history entry, filled through setters and read through getters.
 * Every field, including the amount and the time, is kept as a String, so callers must parse
 * values before doing arithmetic or formatting.
 */
package com.daldenor.shidexianapp.model;

/**
 * One line of the balance history: change_time in epoch seconds, user_money signed, change_type
 * "0"/"1"/"2"/"8".
 */
public class ConsumeHistory {

    private String change_desc;
    /**
     * Epoch seconds as text; Java date APIs count in milliseconds, so a caller must parse this and
     * multiply by 1000 before building a date from it.
     */
    private String change_time;
    private String change_type;
    /**
     * Kept as text with its sign, so the same string can be shown as is or parsed to a signed
     * number before summing.
     */
    private String user_money;

    public String getChange_desc() {
        return change_desc;
    }

    public void setChange_desc(String change_desc) {
        this.change_desc = change_desc;
    }

    public String getChange_time() {
        return change_time;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public String getChange_type() {
        return change_type;
    }

    public void setChange_type(String change_type) {
        this.change_type = change_type;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }
}
