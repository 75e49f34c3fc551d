/*
 * Stand-in for the Baidu map SDK's CoordinateConverter (the map SDK can't be had here): converts a
 * position from the common (GCJ-02) coordinates into the map's own (BD-09) ones.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        /** GCJ-02, the coordinates of most other map services in China. */
        COMMON
    }

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** The position in BD-09, or null when no position or source type was given. */
    public LatLng convert() {
        if (coord == null || from == null) return null;
        double x = coord.longitude;
        double y = coord.latitude;
        double r = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * r);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * r);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
