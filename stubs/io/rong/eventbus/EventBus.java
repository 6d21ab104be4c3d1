// Stand-in for the RongCloud SDK's bundled EventBus: hands everything on to greenrobot's EventBus 2.4.
package io.rong.eventbus;

/**
 * One shared instance. Subscribers use greenrobot's onEvent / onEventMainThread naming.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    /**
     * Shares greenrobot's default bus, which the SDK's bundled copy does not.
     */
    public void register(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
