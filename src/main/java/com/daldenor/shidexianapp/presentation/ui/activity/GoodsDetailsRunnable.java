/*
 * When run, calls tick on the GoodsDetailsActivity$4 object it was created with.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

final class GoodsDetailsRunnable implements Runnable {
    private final GoodsDetailsActivity$4 owner;

    private GoodsDetailsRunnable(GoodsDetailsActivity$4 owner) {
        this.owner = owner;
    }

    /**
     * Each call builds a new Runnable around the given owner.
     */
    public static Runnable create(GoodsDetailsActivity$4 owner) {
        return new GoodsDetailsRunnable(owner);
    }

    @Override
    public void run() {
        owner.tick();
    }
}
