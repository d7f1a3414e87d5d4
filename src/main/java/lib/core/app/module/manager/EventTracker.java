package lib.core.app.module.manager;

import com.quavivan.bind.Book;
import com.umeng.analytics.MobclickAgent;

/**
 * Sends the app's analytics events to Umeng.
 */
public class EventTracker {
    public static final String EVENT_VIP_OPEN = "vip_open";
    /**
     * Volatile so the double-checked read in getInstance never sees a half-built object.
     */
    public static volatile EventTracker instance;

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public void onEvent(String eventId) {
        // The context comes from Book.getInstance() on every call, not from the caller.
        MobclickAgent.onEvent(Book.getInstance().getContext(), eventId);
    }

    /**
     * Same path as onEvent; both names send the event unchanged.
     */
    public void recordEvent(String eventId) {
        onEvent(eventId);
    }

    public void recordVipOpen() {
        onEvent(EVENT_VIP_OPEN);
    }
}
