/*
 * Replacement for the status-bar helper StatusBarUtils of com.statusbar.library (an outside UI
 * library not served on Maven Central): it colours the window's status bar as
 * com.statusbar.util.StatusBarUtils does.
 */
package com.statusbar.library;

import android.app.Activity;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void setColor(Activity activity, int color) {
        com.statusbar.util.StatusBarUtils.setColor(activity, color);
    }
}
