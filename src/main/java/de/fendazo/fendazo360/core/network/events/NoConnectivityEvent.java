package de.fendazo.fendazo360.core.network.events;

public class NoConnectivityEvent {

    /**
     * Generic no connectivity event.
     */
    public NoConnectivityEvent() {
    }
}
