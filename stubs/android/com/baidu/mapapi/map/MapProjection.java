/*
 * Part of the stand-in for the Baidu map SDK (the map SDK can't be had here): turns positions into
 * the map view's pixels and back, Web Mercator with 256-pixel tiles, the status's target at the
 * view's centre.
 */
package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

final class MapProjection {
    private final double worldSize;
    private final double centreX;
    private final double centreY;
    private final float width;
    private final float height;

    MapProjection(MapStatus status, int width, int height) {
        this.worldSize = 256.0 * Math.pow(2.0, status.zoom);
        this.centreX = worldX(status.target.longitude);
        this.centreY = worldY(status.target.latitude);
        this.width = width;
        this.height = height;
    }

    PointF toScreen(LatLng position) {
        return new PointF((float) (worldX(position.longitude) - centreX + width / 2f),
                (float) (worldY(position.latitude) - centreY + height / 2f));
    }

    LatLng fromScreen(float x, float y) {
        double wx = centreX + x - width / 2f;
        double wy = centreY + y - height / 2f;
        double longitude = wx / worldSize * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * wy / worldSize))));
        return new LatLng(latitude, longitude);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
