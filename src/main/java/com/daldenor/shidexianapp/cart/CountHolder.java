/*
 * Carries one int count in a public field that callers may change.
 */
package com.daldenor.shidexianapp.cart;

public class CountHolder {
    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
