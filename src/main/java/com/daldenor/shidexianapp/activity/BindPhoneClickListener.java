/*
 * Click listener that calls requestVoiceCode on the BindPhoneNewActivity passed to create, along
 * with the clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class BindPhoneClickListener implements View.OnClickListener {
    private final BindPhoneNewActivity activity;

    private BindPhoneClickListener(BindPhoneNewActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static View.OnClickListener create(BindPhoneNewActivity activity) {
        return new BindPhoneClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.requestVoiceCode(view);
    }
}
