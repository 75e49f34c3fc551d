/*
 * Carries a list of TypeData as one object; the constructor stores the list reference as given.
 */
package com.daldenor.shidexianapp.cart;

import com.daldenor.shidexianapp.model.TypeData;

import java.util.List;

public class TypeListHolder {

    public TypeListHolder(List<TypeData> types) {
        this.types = types;
    }

    public List<TypeData> types;
}
