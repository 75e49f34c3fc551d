/*
 * Carries a list of BrandData as one object; the constructor stores the given list reference.
 */
package com.daldenor.shidexianapp.cart;

import com.daldenor.shidexianapp.model.BrandData;

import java.util.List;

public class BrandListHolder {

    public BrandListHolder(List<BrandData> brands) {
        this.brands = brands;
    }

    public List<BrandData> brands;
}
