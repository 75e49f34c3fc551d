/*
 * Forwards fragment events to ActSearchActivity.handleEvent, passing each event object unchanged
 * and unchecked, so type checks fall to that method.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseFragmentActivity;

final class ActSearchCallback implements BaseFragmentActivity.FragmentEventListener {
    private final ActSearchActivity activity;

    private ActSearchCallback(ActSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static BaseFragmentActivity.FragmentEventListener create(ActSearchActivity activity) {
        return new ActSearchCallback(activity);
    }

    @Override
    public void onEvent(Object event) {
        activity.handleEvent(event);
    }
}
