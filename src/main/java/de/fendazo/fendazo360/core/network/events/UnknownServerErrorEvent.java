/*
 * An empty event type with no fields; only its class carries meaning.
 */
package de.fendazo.fendazo360.core.network.events;

public class UnknownServerErrorEvent {

    public UnknownServerErrorEvent() {
    }
}
