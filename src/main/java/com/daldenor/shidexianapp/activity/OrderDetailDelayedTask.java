/*
 * Runnable holding an OrderDetailActivity$3 instance; running it calls that object's loadDelayed,
 * so the call can be handed to anything that runs a Runnable later.
 */
package com.daldenor.shidexianapp.activity;

final class OrderDetailDelayedTask implements Runnable {

    private final OrderDetailActivity$3 owner;

    private OrderDetailDelayedTask(OrderDetailActivity$3 owner) {
        this.owner = owner;
    }

    public static Runnable create(OrderDetailActivity$3 owner) {
        return new OrderDetailDelayedTask(owner);
    }

    @Override
    public void run() {
        owner.loadDelayed();
    }
}
