/*
 * Immutable id and display name for one hot search keyword, set only through the constructor.
 */
package com.daldenor.shidexianapp.model;

/**
 * A hot search keyword.
 */
public class SearchHotData {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SearchHotData(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
