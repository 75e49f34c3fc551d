/*
 * Forwards a click to onLabelClick on the captured ClassifyHomeTxtLabel, passing the label text
 * captured when the listener was created along with the clicked view.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

final class TxtLabelClickListener implements View.OnClickListener {
    private final ClassifyHomeTxtLabel txtLabel;
    private final String text;

    private TxtLabelClickListener(ClassifyHomeTxtLabel txtLabel, String text) {
        this.txtLabel = txtLabel;
        this.text = text;
    }

    /**
     * Each call returns a new listener; the text is fixed for its life, so a changed label needs a
     * new one.
     */
    public static View.OnClickListener create(ClassifyHomeTxtLabel txtLabel, String text) {
        return new TxtLabelClickListener( txtLabel, text );
    }

    @Override
    public void onClick(View view) {
        txtLabel.onLabelClick( text, view );
    }
}
