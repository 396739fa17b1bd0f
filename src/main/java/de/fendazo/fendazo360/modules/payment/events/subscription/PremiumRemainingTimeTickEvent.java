/*
 * An event object that wraps one SubscriptionPaymentDetails, set in the constructor and read back
 * through getPaymentDetails; it holds no other state.
 */
package de.fendazo.fendazo360.modules.payment.events.subscription;

import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails;

public class PremiumRemainingTimeTickEvent {

    private SubscriptionPaymentDetails paymentDetails;

    public PremiumRemainingTimeTickEvent(SubscriptionPaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public SubscriptionPaymentDetails getPaymentDetails() {
        return paymentDetails;
    }
}
