/*
 * Click listener for an OrderDistributionActivity that hands the stored activity and the clicked
 * view to the static OrderDistributionActivity.handleClick, so one instance can serve every view
 * it is set on.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class OrderDistributionClickListener implements View.OnClickListener {

    private final OrderDistributionActivity activity;

    private OrderDistributionClickListener(OrderDistributionActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderDistributionActivity activity) {
        return new OrderDistributionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        OrderDistributionActivity.handleClick(activity, view);
    }
}
