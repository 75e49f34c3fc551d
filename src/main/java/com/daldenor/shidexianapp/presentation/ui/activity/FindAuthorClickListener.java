/*
 * A click listener that sends each click, with its view, to onBackClick on the find author
 * activity.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class FindAuthorClickListener implements View.OnClickListener {
    private final FindAuthorActivity activity;

    private FindAuthorClickListener(FindAuthorActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static View.OnClickListener create(FindAuthorActivity activity) {
        return new FindAuthorClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
