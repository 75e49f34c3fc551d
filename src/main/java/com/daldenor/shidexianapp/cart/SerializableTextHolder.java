/*
 * Holds one private string in a Serializable object with no getter; the value is set only through
 * the constructor.
 */
package com.daldenor.shidexianapp.cart;

import java.io.Serializable;

public class SerializableTextHolder implements Serializable {
    private String text = "";

    public SerializableTextHolder(String text) {
        this.text = text;
    }
}
