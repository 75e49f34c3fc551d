/*
 * Sends a click to onSecondClick on the captured ClassifyHomeSecKillGoods$2, passing only the
 * clicked view; SecKillFirstClickListener covers onFirstClick on the same owner.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

final class SecKillSecondClickListener implements View.OnClickListener {
    private final ClassifyHomeSecKillGoods$2 owner;

    private SecKillSecondClickListener(ClassifyHomeSecKillGoods$2 owner) {
        this.owner = owner;
    }

    /**
     * Each call returns a new listener tied to the given owner.
     */
    public static View.OnClickListener create(ClassifyHomeSecKillGoods$2 owner) {
        return new SecKillSecondClickListener( owner );
    }

    @Override
    public void onClick(View view) {
        owner.onSecondClick( view );
    }
}
