/*
 * Carries a list of strings as one object, storing the given list reference.
 */
package com.daldenor.shidexianapp.cart;

import java.util.List;

public class StringListHolder {

    public StringListHolder(List<String> strings) {
        this.strings = strings;
    }

    public List<String> strings;
}
