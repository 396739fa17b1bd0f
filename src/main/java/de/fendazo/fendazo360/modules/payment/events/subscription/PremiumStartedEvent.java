/*
 * A marker event with no payload; its type alone carries the meaning.
 */
package de.fendazo.fendazo360.modules.payment.events.subscription;

public class PremiumStartedEvent {
    public PremiumStartedEvent() {
    }
}
