/*
 * A single shared, stateless comparator that orders entries using
 * FootPrintFragment.compareGoodsSn.
 */
package com.daldenor.shidexianapp.activity;

import java.util.Comparator;

final class FootPrintComparator implements Comparator {
    private static final FootPrintComparator INSTANCE = new FootPrintComparator();

    private FootPrintComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object first, Object second) {
        // Both arguments are cast to String, so comparing any other element type throws
        // ClassCastException.
        return FootPrintActivity.FootPrintFragment.compareGoodsSn((String) first, (String) second);
    }
}
