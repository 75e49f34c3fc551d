/*
 * Replacement for the status-bar utility library (not served): colours the window's status bar.
 */
package com.statusbar.util;

import android.app.Activity;

public class StatusBarUtils {
    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
