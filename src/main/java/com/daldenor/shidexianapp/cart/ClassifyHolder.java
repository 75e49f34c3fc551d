/*
 * Carries one ClassifyData value in a public field that is set by the constructor.
 */
package com.daldenor.shidexianapp.cart;

import com.daldenor.shidexianapp.model.ClassifyData;

public class ClassifyHolder {
    public ClassifyData classify;

    public ClassifyHolder(ClassifyData classify) {
        this.classify = classify;
    }
}
