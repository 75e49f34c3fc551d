/*
 * Implements a confirm callback despite its name: confirming calls callService on the
 * CommonProblemActivity passed to create.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.AppUtils;

final class CommonProblemRunnable implements AppUtils.ConfirmCallback {
    private final CommonProblemActivity activity;

    private CommonProblemRunnable(CommonProblemActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only entry point.
     */
    public static AppUtils.ConfirmCallback create(CommonProblemActivity activity) {
        return new CommonProblemRunnable(activity);
    }

    @Override
    public void onConfirm() {
        activity.callService();
    }
}
