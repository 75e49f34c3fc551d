/*
 * Holds a red-packet entry as plain fields: money and threshold amounts, remaining and total
 * counts, use and send date ranges, validity days, a rate, an int state and an int countdown
 * value. No method computes or checks anything; every value is stored and returned exactly as
 * given.
 */
package com.daldenor.shidexianapp.model.subject;

public class SubjectRedData extends SubjectBaseData {
    /*"bag_id": "1",
    "bonus_discount_type": "2", //是否可享受折扣
    "type_money": "188.00",//金额
    "min_goods_amount": "0.00",//使用门槛
    "remainder_number": "2000",//剩余个数
    "type_name": "\u7ea2\u5305",//红包名
    "state": 2,//1未开始,3过期,4正在抢,2已抢空
    "total_number": "3000"*/

    private String use_start_date;
    private String use_end_date;
    private String bag_id;
    private String type_money;
    private String min_goods_amount;
    private String type_name;
    private String remainder_number;
    private String total_number;
    /**
     * The only status value kept as an int. The counts and amounts above stay strings, so any
     * arithmetic on them needs a parse first.
     */
    private int state;

    /**
     * Issue-rule fields, all held as strings as received.
     */
    private String type_id;
    private String limit_send_num;
    private String bonus_discount_type; //0 关闭 2 开启
    private String send_type;

    /**
     * The send period, kept separate from the use period held in use_start_date and use_end_date.
     */
    private String send_start_date;
    private String send_end_date;
    /**
     * effective_days and has_effective_days are both strings, and nothing here relates them to
     * either date range.
     */
    private String effective_days;
    private String has_effective_days;
    private String rate;

    /**
     * Stored as an int, so values above 2147483647 cannot be held.
     */
    private int surplus_time;//时间戳


    public String getBag_id() {
        return bag_id;
    }

    public void setBag_id(String bag_id) {
        this.bag_id = bag_id;
    }

    public String getType_money() {
        return type_money;
    }

    public void setType_money(String type_money) {
        this.type_money = type_money;
    }

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public void setMin_goods_amount(String min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    /**
     * Declared beside their accessors. Like the other amounts, they are unparsed strings.
     */
    private String recharge_amount;
    private String min_amount;

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public String getUse_start_date() {
        return use_start_date;
    }

    public void setUse_start_date(String use_start_date) {
        this.use_start_date = use_start_date;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    public void setUse_end_date(String use_end_date) {
        this.use_end_date = use_end_date;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getLimit_send_num() {
        return limit_send_num;
    }

    public void setLimit_send_num(String limit_send_num) {
        this.limit_send_num = limit_send_num;
    }

    public String getBonus_discount_type() {
        return bonus_discount_type;
    }

    public void setBonus_discount_type(String bonus_discount_type) {
        this.bonus_discount_type = bonus_discount_type;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getSend_start_date() {
        return send_start_date;
    }

    public void setSend_start_date(String send_start_date) {
        this.send_start_date = send_start_date;
    }

    public String getSend_end_date() {
        return send_end_date;
    }

    public void setSend_end_date(String send_end_date) {
        this.send_end_date = send_end_date;
    }

    public String getEffective_days() {
        return effective_days;
    }

    public void setEffective_days(String effective_days) {
        this.effective_days = effective_days;
    }

    public String getHas_effective_days() {
        return has_effective_days;
    }

    public void setHas_effective_days(String has_effective_days) {
        this.has_effective_days = has_effective_days;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public String getRemainder_number() {
        return remainder_number;
    }

    public void setRemainder_number(String remainder_number) {
        this.remainder_number = remainder_number;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
