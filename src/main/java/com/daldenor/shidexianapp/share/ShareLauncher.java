/*
 * Sharer contract: share starts a share with text, url and extra arguments, and release is the
 * matching cleanup call.
 */
package com.daldenor.shidexianapp.share;

import android.content.Context;

public interface ShareLauncher {

    public interface ShareCallback {
    }

    void share(Context context, String title, String description, String url, ShareCallback callback, Object... args);

    void release();

}
