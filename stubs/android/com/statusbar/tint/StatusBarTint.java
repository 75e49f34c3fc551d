/*
 * Replacement for the status-bar tint helper StatusBarTint (com.statusbar.tint, an outside UI
 * library not served on Maven Central): it colours the window's status bar as
 * com.statusbar.util.StatusBarUtils does.
 */
package com.statusbar.tint;

import android.app.Activity;

public final class StatusBarTint {
    private StatusBarTint() {
    }

    public static void setColor(Activity activity, int color) {
        com.statusbar.util.StatusBarUtils.setColor(activity, color);
    }
}
