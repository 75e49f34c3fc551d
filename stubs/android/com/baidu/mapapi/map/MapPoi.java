/*
 * Stand-in for the Baidu map SDK's MapPoi, a labelled place on the map's base layer (the map SDK
 * can't be had here). The stand-in map has no base layer, so no tap lands on one.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
