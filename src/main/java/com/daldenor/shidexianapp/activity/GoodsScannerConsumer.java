/*
 * Event listener that gives each event to the static GoodsScannerActivity.ignore; it keeps no
 * state, so one shared instance serves every caller.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class GoodsScannerConsumer implements BaseActivity.EventListener {

    /**
     * Built once when the class loads; getInstance always returns this same object.
     */
    private static final GoodsScannerConsumer INSTANCE = new GoodsScannerConsumer();

    private GoodsScannerConsumer() { }

    public static BaseActivity.EventListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEvent(Object event) {
        GoodsScannerActivity.ignore(event);
    }
}
