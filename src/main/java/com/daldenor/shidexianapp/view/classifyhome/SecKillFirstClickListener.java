/*
 * Sends a click to onFirstClick on the captured ClassifyHomeSecKillGoods$2, passing only the
 * clicked view; SecKillSecondClickListener does the same for onSecondClick.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

final class SecKillFirstClickListener implements View.OnClickListener {
    private final ClassifyHomeSecKillGoods$2 owner;

    private SecKillFirstClickListener(ClassifyHomeSecKillGoods$2 owner) {
        this.owner = owner;
    }

    /**
     * Each call returns a new listener tied to the given owner.
     */
    public static View.OnClickListener create(ClassifyHomeSecKillGoods$2 owner) {
        return new SecKillFirstClickListener( owner );
    }

    @Override
    public void onClick(View view) {
        owner.onFirstClick( view );
    }
}
