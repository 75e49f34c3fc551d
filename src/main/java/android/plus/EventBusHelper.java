/*
 * Posts an event object to the default EventBus instance for its subscribers.
 */
package android.plus;

import de.greenrobot.event.EventBus;

/**
 * EventBus helper.
 */
public class EventBusHelper {

    public static void post(Object object) {
        EventBus.getDefault().post(object);
    }
}
