/*
 * Redeems a freemium subscription by posting a FREEMIUM subscription request through
 * HeartbeatsRequestHandler. The result goes to handleResult together with a success block, a
 * failure block, a retry listener and an ignore listener. The success block builds
 * SubscriptionPaymentDetails from the response and stores them. It then notifies listeners, tracks
 * the event and calls completion with true. The failure block shows an expired-voucher alert and
 * calls completion with false. Both blocks mark the freemium as already redeemed.
 */
package de.fendazo.fendazo360.modules.payment.services

import android.content.Context
import android.content.DialogInterface
import com.fendazo.sdk.modules.payment.models.ESubscriptionType
import com.fendazo.sdk.modules.payment.network.PostSubscriptionRequest
import com.fendazo.sdk.modules.payment.network.models.SubscriptionRequestData
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.core.thirdpartyhandling.EventTracker
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import de.fendazo.fendazo360.modules.payment.events.subscription.SubscriptionPaymentAddedEvent
import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails
import de.fendazo.sharedbase.eventbus.BusProvider
import java.util.Date

/**
 * This Singleton is used to redeem a freemium key.
 *
 */
object FreemiumService : ABaseService() {

    /**
     * Submit freemium-key to server
     *
     * @param completion Called with true if freemium was successfully redeemed, false else.
     */
    fun redeemFreemium(context: Context, completion: (Boolean) -> Unit) {
        // The retry listener starts the whole redemption again with the same context and
        // completion, so each retry sends a new request.
        val redeemListener = DialogInterface.OnClickListener { _, _ -> redeemFreemium(context, completion) }
        // The ignore listener does nothing, so choosing it ends the flow without another request.
        val ignoreListener = DialogInterface.OnClickListener { _, _ -> }

        // The request data carries the FREEMIUM subscription type.
        val data = SubscriptionRequestData("", ESubscriptionType.FREEMIUM)
        val request = PostSubscriptionRequest(data)
        HeartbeatsRequestHandler.performRequest(request) { requestHandlingResult, response ->
            handleResult(context, requestHandlingResult, response,
                    true, {
                        // Both non-null assertions throw if the response or its subscription data
                        // is missing.
                        val subscriptionData = response!!.subscriptionData!!
                        // The last argument is the current time in epoch milliseconds. The
                        // server's remaining seconds are widened to Long.
                        val subscriptionPaymentDetails = SubscriptionPaymentDetails(
                            subscriptionData.id,
                            subscriptionData.type,
                            subscriptionData.remainingSeconds.toLong(),
                            subscriptionData.remainingRelativeDuration,
                            Date().time
                        )
                        // The flag is saved first. Then the details go to the database and to the
                        // in-memory PremiumUtil. The event is posted last, so bus subscribers see
                        // state that is already updated.
                        SharedPrefsUtil.setFreemiumAlreadyRedeemed(true)
                        DatabaseProvider.updateSubscriptionPaymentDetails(subscriptionPaymentDetails)
                        PremiumUtil.getInstance().setPaymentDetails(subscriptionPaymentDetails)
                        BusProvider.post(SubscriptionPaymentAddedEvent(subscriptionPaymentDetails))
                        //right after a successful freemium redeem
                        EventTracker.trackFreemiumRedeemed(context)
                        completion(true)
                    },
                    {
                        // The alert uses a no-op click listener and passes false as its last flag.
                        AlertHelper.showOkAcceptedAlert(context, SyncIds.ALERT_MESSAGE_FREEMIUM_EXPIRED_VOUCHER_MESSAGE.getLocalizedText(),
                                { _, _ -> },
                                false
                        )
                        // The freemium is marked as already redeemed in this branch as well, and
                        // then false is reported.
                        SharedPrefsUtil.setFreemiumAlreadyRedeemed(true)
                        completion(false)
                    },
                    redeemListener,
                    ignoreListener,
                    {}
            )
        }
    }
}
