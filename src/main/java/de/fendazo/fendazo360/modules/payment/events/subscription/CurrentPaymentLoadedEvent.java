/*
 * An event object that wraps one SubscriptionPaymentDetails, set once in the constructor; it adds
 * no behavior.
 */
package de.fendazo.fendazo360.modules.payment.events.subscription;

import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails;

public class CurrentPaymentLoadedEvent {

    private SubscriptionPaymentDetails paymentDetails;

    public CurrentPaymentLoadedEvent(SubscriptionPaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }
}
