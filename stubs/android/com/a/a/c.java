/*
 * Replacement for a status-bar helper that the app calls under its shrunk (obfuscated) name
 * com.a.a.c.a(Activity, int), the way StatusBarUtils.setColor(activity, color) is called elsewhere
 * (a white bar for -1): it colours the window's status bar as com.statusbar.util.StatusBarUtils does.
 */
package com.a.a;

import android.app.Activity;

public final class c {
    private c() {
    }

    public static void a(Activity activity, int color) {
        com.statusbar.util.StatusBarUtils.setColor(activity, color);
    }
}
