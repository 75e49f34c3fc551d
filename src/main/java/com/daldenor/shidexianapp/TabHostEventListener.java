/*
 * Adapts a TabHostActivity to the FragmentEventListener interface. Every event passed to onEvent
 * goes to handleTabEvent, together with the layout and image view captured when create was called.
 */
package com.daldenor.shidexianapp;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class TabHostEventListener implements BaseFragmentActivity.FragmentEventListener {
    private final TabHostActivity activity;
    private final RelativeLayout layout;
    private final ImageView view;

    /**
     * Private, so instances come only from create.
     */
    private TabHostEventListener(TabHostActivity activity, RelativeLayout layout, ImageView view) {
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    public static BaseFragmentActivity.FragmentEventListener create(TabHostActivity activity, RelativeLayout layout, ImageView view) {
        return new TabHostEventListener(activity, layout, view);
    }

    @Override
    public void onEvent(Object event) {
        // No filtering here; handleTabEvent decides what each event means.
        this.activity.handleTabEvent(this.layout, this.view, event);
    }
}
