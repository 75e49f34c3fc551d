/*
 * Serializable brand record whose equality and hash code depend only on id, so two instances with
 * the same id are equal whatever their names.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;

public class BrandData implements Serializable {

    private String id;
    private String brand_name;

    public String getId() {
        return id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to a plain BrandData.
        if (o == null || getClass() != o.getClass()) return false;

        BrandData brandData = (BrandData) o;

        return id != null ? id.equals(brandData.id) : brandData.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
