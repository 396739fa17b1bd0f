package de.fendazo.sharedbase.eventbus;

import org.greenrobot.eventbus.EventBus;

public final class BusProvider {

    private static EventBus bus;

    private static void ensureBus() {
        if (bus == null) {
            bus = EventBus.b().b(false).a();
        }
    }

    public static void post(final Object data) {
        ensureBus();
        bus.j(data);
    }

    public static void register(final Object object) {
        ensureBus();
        bus.n(object);
    }

    public static void unregister(final Object object) {
        ensureBus();
        bus.p(object);
    }
}
