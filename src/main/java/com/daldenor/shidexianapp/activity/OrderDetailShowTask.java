/*
 * Runnable that defers a call to showDetail on the stored OrderDetailActivity until whatever holds
 * the task runs it.
 */
package com.daldenor.shidexianapp.activity;

final class OrderDetailShowTask implements Runnable {
    private final OrderDetailActivity activity;

    private OrderDetailShowTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(OrderDetailActivity activity) {
        return new OrderDetailShowTask(activity);
    }

    @Override
    public void run() {
        activity.showDetail();
    }
}
