/*
 * Event object wrapping one push message, set at construction and exposed only through a getter.
 */
package de.fendazo.fendazo360.core.push.events;

import de.fendazo.fendazo360.core.push.models.IPushMessage;

public class PushReceivedEvent {

    private IPushMessage message;

    public PushReceivedEvent(IPushMessage message) {

        this.message = message;
    }

    public IPushMessage getMessage() {

        return message;
    }
}
