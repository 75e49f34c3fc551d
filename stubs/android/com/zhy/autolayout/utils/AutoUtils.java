/*
 * Replacement for AutoLayout's AutoUtils (a screen-adaptation library that is not served). It
 * scales a size given on the design's width to the screen; no design size is declared for this
 * app, so sizes stay as written.
 */
package com.zhy.autolayout.utils;

public final class AutoUtils {
    private AutoUtils() {
    }

    public static int getPercentWidthSize(int val) {
        return val;
    }
}
