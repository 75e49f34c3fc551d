/*
 * Stand-in for the Baidu location SDK's BDLocation (a device service that can't be had here):
 * one position as LocationClient reports it.
 */
package com.baidu.location;

public class BDLocation {
    private final double longitude;
    private final double latitude;
    private final String address;

    BDLocation(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddrStr() {
        return address;
    }
}
