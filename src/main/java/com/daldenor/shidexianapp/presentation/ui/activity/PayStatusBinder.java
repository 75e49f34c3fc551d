/*
 * Implements PayActivity.PayTypeListener by passing the selected type number straight to
 * setPayType on the pay activity.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

final class PayStatusBinder implements PayActivity.PayTypeListener {
    private final PayActivity activity;

    private PayStatusBinder(PayActivity activity) {
        this.activity = activity;
    }

    public static PayActivity.PayTypeListener create(PayActivity activity) {
        return new PayStatusBinder(activity);
    }

    @Override
    public void onPayTypeSelected(int type) {
        // No range check on the type is made here.
        activity.setPayType(type);
    }
}
