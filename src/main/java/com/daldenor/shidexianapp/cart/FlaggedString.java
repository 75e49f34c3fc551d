/*
 * Pairs a string with a boolean flag, both public and set by the constructor.
 */
package com.daldenor.shidexianapp.cart;

public class FlaggedString {
    public String text;
    public boolean flag;

    public FlaggedString(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
