/*
 * Runnable that calls loadDetail on the stored OrderDetailActivity when run; it carries no other
 * state, so each instance just defers that one call.
 */
package com.daldenor.shidexianapp.activity;

final class OrderDetailLoadTask implements Runnable {
    private final OrderDetailActivity activity;

    private OrderDetailLoadTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(OrderDetailActivity activity) {
        return new OrderDetailLoadTask(activity);
    }

    @Override
    public void run() {
        activity.loadDetail();
    }
}
