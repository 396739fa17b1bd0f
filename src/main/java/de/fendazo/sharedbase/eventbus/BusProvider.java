/*
 * Static front to one greenrobot EventBus, built on first use with its no-subscriber log message
 * turned off. Post, register and unregister each create the bus if needed before delegating, so
 * callers need no setup call.
 */
package de.fendazo.sharedbase.eventbus;

import org.greenrobot.eventbus.EventBus;

public final class BusProvider {

    private static EventBus bus;

    private static void ensureBus() {
        if (bus == null) {
            bus = EventBus.builder().logNoSubscriberMessages(false).build();
        }
    }

    public static void post(final Object data) {
        ensureBus();
        bus.post(data);
    }

    public static void register(final Object object) {
        ensureBus();
        bus.register(object);
    }

    public static void unregister(final Object object) {
        ensureBus();
        bus.unregister(object);
    }
}
