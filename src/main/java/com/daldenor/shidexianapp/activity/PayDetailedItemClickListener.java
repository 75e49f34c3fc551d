/*
 * Adapts AdapterView.OnItemClickListener to a PayDetailedActivity: each item click, given as
 * parent, row view, position and row id, goes in the same order to the activity's
 * onRelatedOrderClick.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;
import android.widget.AdapterView;

final class PayDetailedItemClickListener implements AdapterView.OnItemClickListener {

    private final PayDetailedActivity activity;

    private PayDetailedItemClickListener(PayDetailedActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(PayDetailedActivity activity) {
        return new PayDetailedItemClickListener(activity);
    }

    /**
     * position is the row's index in the adapter and id its row id, both exactly as AdapterView
     * reports them.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onRelatedOrderClick(parent, view, position, id);
    }
}
