/*
 * Forwards every click on the view it is attached to into InvoiceActivity.toggleSelectAll, passing
 * the clicked view; instances are made only through the static create factory.
 */
package com.daldenor.shidexianapp.activity.invoice;

import android.view.View;

final class InvoiceClickListener implements View.OnClickListener {


    private final InvoiceActivity activity;

    private InvoiceClickListener(InvoiceActivity activity) {

        this.activity = activity;
    }

    public static View.OnClickListener create(InvoiceActivity activity) {

        return new InvoiceClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.toggleSelectAll(v);
    }
}
