package com.daldenor.shidexianapp.presentation.util;

import android.app.Activity;

/**
 * Makes the status bar see-through over the screen's content, as StatusBarCompat.setTranslucent.
 */
public final class TranslucentStatusBar {
    private TranslucentStatusBar() {
    }

    public static void apply(Activity activity) {
        StatusBarCompat.setTranslucent(activity);
    }
}
