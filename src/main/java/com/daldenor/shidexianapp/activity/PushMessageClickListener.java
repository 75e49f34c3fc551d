/*
 * Click listener holding a PushMessageActivity; each click calls that activity's onBackClick with
 * the clicked view, and create is the only way to build an instance.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class PushMessageClickListener implements View.OnClickListener {

    private final PushMessageActivity activity;

    private PushMessageClickListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PushMessageActivity activity) {
        return new PushMessageClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
