/*
 * List item listener that forwards the adapter view, clicked row view, position and id, unchanged,
 * to SubjectListActivity.onItemClick.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;
import android.widget.AdapterView;

final class SubjectListItemClickListener implements AdapterView.OnItemClickListener {
    private final SubjectListActivity activity;

    private SubjectListItemClickListener(SubjectListActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(SubjectListActivity activity) {
        return new SubjectListItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The arguments keep their order, so the activity reads position and id exactly as the
        // AdapterView supplied them.
        activity.onItemClick(parent, view, position, id);
    }
}
