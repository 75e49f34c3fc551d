/*
 * Pairs an int index with a string, both held in public fields.
 */
package com.daldenor.shidexianapp.cart;

public class IndexedText {
    public int index;
    public String text;

    public IndexedText(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
