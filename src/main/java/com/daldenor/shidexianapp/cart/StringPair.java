/*
 * Holds two strings in a Serializable object. The constructor sets both and getters read them
 * back. There are no setters, so both values stay fixed after construction.
 */
package com.daldenor.shidexianapp.cart;

import java.io.Serializable;

public class StringPair implements Serializable {
    private String first = "";
    private String second = "";

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
