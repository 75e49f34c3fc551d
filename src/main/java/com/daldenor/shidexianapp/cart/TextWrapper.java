/*
 * Wraps a string so that toString returns exactly the text given to the constructor.
 */
package com.daldenor.shidexianapp.cart;

public class TextWrapper {
    String text;

    public TextWrapper(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
