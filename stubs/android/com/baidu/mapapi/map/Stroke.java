/*
 * Stand-in for the Baidu map SDK's Stroke (the map SDK can't be had here): an outline's width in
 * pixels and its colour.
 */
package com.baidu.mapapi.map;

public class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
