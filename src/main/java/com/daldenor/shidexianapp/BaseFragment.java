package com.daldenor.shidexianapp;

import android.plus.Logger;
import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * Base for the tab and list fragments: like BaseFragmentActivity.openEventBus, a fragment can
 * subscribe to the bus; every event posted then reaches its callback on the main thread, until the
 * fragment is destroyed.
 */
public class BaseFragment extends Fragment {
    private EventCallback eventCallback;

    public interface EventCallback {
        void onEvent(Object event);
    }

    public void subscribeEvents(EventCallback callback) {
        this.eventCallback = callback;
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    public void onEventMainThread(Object event) {
        if (eventCallback != null) eventCallback.onEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventCallback != null) {
            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
