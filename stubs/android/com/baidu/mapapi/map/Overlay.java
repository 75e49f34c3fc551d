/*
 * Stand-in for the Baidu map SDK's Overlay (the map SDK can't be had here): a shape that the map
 * keeps and draws over itself.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
    abstract void draw(Canvas canvas, MapProjection projection);
}
