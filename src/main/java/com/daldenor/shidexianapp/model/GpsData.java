package com.daldenor.shidexianapp.model;

import java.util.List;

/**
 * One delivery area: its outline as [longitude, latitude] pairs.
 */
public class GpsData {

    private List<List<String>> gps;

    public List<List<String>> getGps() {
        return gps;
    }

    public void setGps(List<List<String>> gps) {
        this.gps = gps;
    }
}
