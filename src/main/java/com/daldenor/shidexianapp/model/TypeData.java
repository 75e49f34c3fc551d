package com.daldenor.shidexianapp.model;

import java.io.Serializable;

/**
 * A category or brand offered as a search filter (id and name).
 */
public class TypeData implements Serializable {

    private String cat_id;
    private String cat_name;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public TypeData() {
    }

    public TypeData(String cat_id, String cat_name) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
    }

    /**
     * Equal when the ids are equal, so a list finds a type again after a round trip through an Intent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TypeData typeData = (TypeData) o;
        return cat_id != null ? cat_id.equals(typeData.cat_id) : typeData.cat_id == null;
    }

    @Override
    public int hashCode() {
        return cat_id != null ? cat_id.hashCode() : 0;
    }
}
