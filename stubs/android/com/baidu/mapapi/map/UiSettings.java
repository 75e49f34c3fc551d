/*
 * Stand-in for the Baidu map SDK's UiSettings (the map SDK can't be had here). The stand-in map
 * pans and zooms only: it never rotates or tilts and draws no compass, so these switches have
 * nothing to turn off.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
