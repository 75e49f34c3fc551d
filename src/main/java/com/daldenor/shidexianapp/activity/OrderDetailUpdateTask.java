/*
 * Runnable bound to an OrderDetailActivity that calls its updateDetail when run; like the load and
 * show tasks, it differs only in the method invoked.
 */
package com.daldenor.shidexianapp.activity;

final class OrderDetailUpdateTask implements Runnable {

    private final OrderDetailActivity activity;

    private OrderDetailUpdateTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(OrderDetailActivity activity) {
        return new OrderDetailUpdateTask(activity);
    }

    @Override
    public void run() {
        activity.updateDetail();
    }
}
