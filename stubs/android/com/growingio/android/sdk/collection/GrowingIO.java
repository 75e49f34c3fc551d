/*
 * Stand-in for GrowingIO's collection entry point (an outside analytics SDK): page names, banners
 * and edit texts are recorded nowhere.
 */
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.List;

public final class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setPageName(Activity activity, String name) {
    }

    public void trackEditText(EditText editText) {
    }

    public void trackBanner(View banner, List<String> names) {
    }
}
