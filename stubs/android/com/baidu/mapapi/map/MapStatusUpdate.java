/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (the map SDK can't be had here): a change of
 * the map's status, applied by BaiduMap.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    /** The status after this update: the parts it leaves unset stay as in current. */
    MapStatus applyTo(MapStatus current) {
        return new MapStatus(status.target != null ? status.target : current.target,
                Float.isNaN(status.zoom) ? current.zoom : status.zoom);
    }
}
