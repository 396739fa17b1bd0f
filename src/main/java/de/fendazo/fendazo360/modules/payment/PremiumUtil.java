/*
 * Holds the app's premium state. The status is a static field, so isPremium and getStatus need no
 * instance, while the payment details live on a lazily created singleton. updatePaymentDetails on
 * that singleton is the only code here that changes the status, which keeps the status and the
 * details in step. The class also maps measurement types to recorder display types.
 */
package de.fendazo.fendazo360.modules.payment;

import androidx.annotation.Nullable;

import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType;
import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails;
import de.fendazo.sharedui.widgets.MeasurementRecorder;

public class PremiumUtil {

    /**
     * toString gives "free" for FREE and "paid" for PREMIUM, so the label differs from the enum
     * name.
     */
    public enum EStatus {
        FREE, PREMIUM;

        @Override
        public String toString() {
            String status = "free";
            switch(this) {
                case PREMIUM: status = "paid"; break;
            }
            return status;
        }
    }

    private static PremiumUtil instance;
    /**
     * Stays FREE until payment details with time left are set.
     */
    private static EStatus status = EStatus.FREE;
    private SubscriptionPaymentDetails paymentDetails;

    private PremiumUtil() {
    }

    /**
     * Both premium measurement types map to DETAILED; the free short type and any other type map
     * to SHORT.
     */
    public static MeasurementRecorder.EDisplayType toDisplayType(EMeasurementType measurementType) {
        switch(measurementType) {
            case FREE_SHORT_MEASUREMENT: return MeasurementRecorder.EDisplayType.SHORT;
            case PREMIUM_LONG_MEASUREMENT:
            case PREMIUM_SHORT_MEASUREMENT: return MeasurementRecorder.EDisplayType.DETAILED;
            default: return MeasurementRecorder.EDisplayType.SHORT;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static PremiumUtil getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if(instance == null) {
            instance = new PremiumUtil();
        }
        return instance;
    }

    @SuppressWarnings("WeakerAccess")
    public static EStatus getStatus() {
        return status;
    }

    public static boolean isPremium() {
        return status == EStatus.PREMIUM;
    }

    @Nullable
    public SubscriptionPaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(SubscriptionPaymentDetails payment) {
        updatePaymentDetails(payment, true);
    }

    @SuppressWarnings("SameParameterValue")
    public void updatePaymentDetails(SubscriptionPaymentDetails payment, boolean sendEvents) {
        paymentDetails = payment;

        if(paymentDetails != null && paymentDetails.getRemainingSeconds() > 0) {
            status = EStatus.PREMIUM;
        } else {
            status = EStatus.FREE;
        }
    }
}
