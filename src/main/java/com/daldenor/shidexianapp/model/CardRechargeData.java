/*
 * Holds one redeemed recharge card: its serial number, amount and time, all kept as unparsed
 * strings with plain getters and setters.
 */
package com.daldenor.shidexianapp.model;

/**
 * A recharge card the user has redeemed.
 */
public class CardRechargeData {

    private String card_sn;
    /**
     * Text as the reply sends it; parse it before adding amounts together.
     */
    private String price;
    private String time;

    public String getCard_sn() {
        return card_sn;
    }

    public void setCard_sn(String card_sn) {
        this.card_sn = card_sn;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
