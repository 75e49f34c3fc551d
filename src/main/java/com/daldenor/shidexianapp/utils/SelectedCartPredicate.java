/*
 * Shared, stateless predicate that keeps cart entries marked as selected. It takes raw Object
 * input and casts it to CartData, so any other element type throws ClassCastException.
 */
package com.daldenor.shidexianapp.utils;

import com.daldenor.shidexianapp.model.CartData;

import java.util.function.Predicate;

final class SelectedCartPredicate implements Predicate {
    private static final SelectedCartPredicate INSTANCE = new SelectedCartPredicate();

    private SelectedCartPredicate() {
    }

    public static Predicate instance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object obj) {
        return ((CartData) obj).isSelected();
    }
}
