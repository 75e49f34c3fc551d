/*
 * Exposes an AppBarLayout held by the implementer to any code that needs it.
 */
package com.daldenor.shidexianapp.utils.callback;

import android.support.design.widget.AppBarLayout;

public interface AppBarLayoutProvider {
    AppBarLayout getAppBarLayout();
}
