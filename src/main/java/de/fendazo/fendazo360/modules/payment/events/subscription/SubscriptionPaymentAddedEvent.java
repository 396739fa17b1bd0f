/*
 * An event object that wraps one SubscriptionPaymentDetails, set once in the constructor; it adds
 * no behavior.
 */
package de.fendazo.fendazo360.modules.payment.events.subscription;

import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails;

public class SubscriptionPaymentAddedEvent {

    private SubscriptionPaymentDetails paymentDetails;

    public SubscriptionPaymentAddedEvent(SubscriptionPaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }
}
