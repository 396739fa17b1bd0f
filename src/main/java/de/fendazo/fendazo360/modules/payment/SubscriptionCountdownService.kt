/*
 * Counts down the remaining time of the newest stored subscription about once per second on an
 * Android Handler. start() creates the handler and schedules the first tick. Each tick reloads
 * payment details through SubscriptionService while they are not valid, then derives the remaining
 * seconds from the stored row, writes them to PremiumUtil and the database, and reposts itself.
 * stop() clears the flags, so a pending tick returns without rescheduling. The volatile flags are
 * shared between ticks and the load callbacks.
 */
package de.fendazo.fendazo360.modules.payment

import android.os.Handler
import android.os.SystemClock
import android.text.format.DateUtils
import com.fendazo.sdk.core.util.HeartLog
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails
import de.fendazo.fendazo360.modules.payment.services.SubscriptionService
import java.util.Date
import kotlin.jvm.JvmStatic

/**
 * Service that keeps track of the remaining time of subscriptions.
 */
object SubscriptionCountdownService {

    private val tag: String = SubscriptionCountdownService::class.java.simpleName

    /**
     * Has a thread been started earlier?
     */
    private var started: Boolean = false

    /**
     * Is this thread running?
     */
    @Volatile
    var running: Boolean = false

    /**
     * The handler that is used to initiate tick()
     */
    var handler: Handler? = null
        private set

    /**
     * Is a load of the subscription details ongoing?
     */
    @Volatile
    var loadInProgress: Boolean = false

    /**
     * Are the subscription details valid.
     */
    @Volatile
    var detailsValid: Boolean = false

    /**
     * The runnable upon which tick() should be executed.
     */
    val tickRunnable: Runnable = Runnable { runTick() }

    /**
     * Synchronized on the object, so a tick never overlaps start() or stop().
     */
    @Synchronized
    private fun tick() {

        if (!running) {
            return
        }

        if (!loadInProgress && !detailsValid) {
            loadInProgress = SubscriptionService.startLoadPaymentDetails { result ->

                if (!isRunning()) {
                    // Callbacks that arrive after stop() change no flags.
                    return@startLoadPaymentDetails
                }

                when (result) {
                    SubscriptionService.ELoadDetailsResult.SUCCESS,
                    SubscriptionService.ELoadDetailsResult.INVALID_PAYMENT_DATA ->
                        detailsValid = true
                    else -> detailsValid = false
                }

                loadInProgress = false
            }
        }

        if (loadInProgress) {
            handler?.postDelayed(tickRunnable, DateUtils.SECOND_IN_MILLIS)
            return
        }

        val lastDetails = DatabaseProvider.getLatestSubscriptionPaymentDetails()

        if (lastDetails == null) {
            handler?.postDelayed(tickRunnable, DateUtils.SECOND_IN_MILLIS)
            return
        }

        val lastUpdate = lastDetails.lastTimeUpdated
        val now = Date().time

        // the total subscription duration (until it expires)
        val total = lastDetails.remainingSeconds / lastDetails.remainingRelativeDuration
        val full = total.toLong()

        // A zero full duration clears the premium state and ends the subscription in the database,
        // but the loop keeps ticking.
        if (full == 0L) {
            PremiumUtil.getInstance().paymentDetails = null
            DatabaseProvider.endSubscription()
            handler?.postDelayed(tickRunnable, DateUtils.SECOND_IN_MILLIS)
            return
        }

        // Subtracts the whole seconds since the last stored update, or 1 when none is recorded;
        // with 3000 remaining, 10 s elapsed and a full duration of 6000, this gives 2990 and a
        // relative value of about 0.498.
        val diff = lastDetails.remainingSeconds -
            if (lastUpdate == 0.toLong()) 1L else (now - lastUpdate) / DateUtils.SECOND_IN_MILLIS

        val currentDetails = SubscriptionPaymentDetails(
            lastDetails.id,
            lastDetails.paymentToken,
            lastDetails.paymentType,
            diff,
            diff.toFloat() / full,
            now
        )

        // At or below zero the row is not written, and the tick is reposted only from the reload
        // callback, so the loop pauses until that load answers.
        if (currentDetails.remainingSeconds <= 0) {
            // Scheduled reload
            SubscriptionService.startLoadPaymentDetails {
                if (!isRunning()) {
                    return@startLoadPaymentDetails
                }
                handler?.postDelayed(tickRunnable, DateUtils.SECOND_IN_MILLIS)
            }
        } else {
            // The stored row gets now as its last update, so the next tick subtracts only the time
            // since this one.
            PremiumUtil.getInstance().updatePaymentDetails(currentDetails, false)
            DatabaseProvider.updateSubscriptionPaymentDetails(currentDetails)
            handler?.postDelayed(tickRunnable, DateUtils.SECOND_IN_MILLIS)
        }
    }

    private fun runTick() {
        tick()
    }

    /**
     * Retrieve the running state of this service.
     * @return true if running false otherwise
     */
    fun isRunning(): Boolean {
        return running
    }

    @JvmStatic
    @Synchronized
    fun start() {

        if (started) {
            HeartLog.logVerbose("SubscriptionCountdownService already started")
            return
        }

        HeartLog.logVerbose("started SubscriptionCountdownService")

        started = true

        running = true
        detailsValid = false
        loadInProgress = false

        // Handler() binds to the calling thread's Looper, so start() needs a thread with a Looper
        // and every tick runs on it; the first tick comes one second later.
        handler = Handler().also {
            it.postAtTime(tickRunnable, SystemClock.uptimeMillis() + DateUtils.SECOND_IN_MILLIS)
        }

        // Publishes the stored details to PremiumUtil at once, before the first tick.
        val subscriptionPaymentDetails = DatabaseProvider.getLatestSubscriptionPaymentDetails()
        PremiumUtil.getInstance().updatePaymentDetails(subscriptionPaymentDetails, false)
    }

    @JvmStatic
    @Synchronized
    fun stop() {

        HeartLog.logVerbose("stopping SubscriptionCountdownService")

        // Resetting started lets start() run again; dropping the handler does not remove a
        // runnable already posted, which then returns because running is false.
        started = false
        running = false
        loadInProgress = false
        detailsValid = false
        handler = null
    }

}
