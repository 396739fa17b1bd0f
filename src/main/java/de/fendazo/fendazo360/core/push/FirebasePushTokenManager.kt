/*
 * Fetches the Firebase messaging push token, keeps it in shared state and sends it to the backend
 * while a user is logged in. fetchToken requests the token asynchronously, and a successful result
 * is stored and sent at once. A failed send marks a retry as pending and schedules another send
 * three seconds later on a new timer thread. A normal send clears the retry state, and reset
 * clears it without sending.
 */
package de.fendazo.fendazo360.core.push

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.userdata.UserDataService
import de.fendazo.sharedlogic.FendazoApplication

import java.util.Timer
import java.util.TimerTask

object FirebasePushTokenManager {
    private val TAG = FirebasePushTokenManager::class.java.simpleName

    private var retryPending = false
    private var retryCount = 0

    var pushToken: String? = null

    /**
     * On failure the error goes to Crashlytics and any earlier token stays in place.
     */
    private fun onTokenTaskComplete(task: Task<*>) {
        if (!task.isSuccessful) {
            FirebaseCrashlytics.getInstance().recordException(task.exception ?: Exception("Unable to load token from FirebaseMessaging. (No specific message provided)"))
        } else {
            pushToken = task.result as String?
            sendFirebaseInstanceTokenToBackend()
        }
    }

    private fun scheduleRetry() {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
               // The token is read when the timer fires, so a token set after scheduling is the
               // one sent.
               pushToken?.let {
                   sendFirebaseInstanceTokenToBackend(true)
               }
            }
        }, 3000)
    }

    fun fetchToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onTokenTaskComplete)
    }

    fun sendFirebaseInstanceTokenToBackend(isRetry: Boolean = false) {
        if (!LoginUtil.isLoggedIn()) {
            return
        }

        val token = pushToken ?: return

        // A retry only goes ahead while a failed send is pending, at most five times.
        if (isRetry) {
            if (retryPending) {
                // After the first failure the count climbs 1 to 5 over the retry sends, and the
                // next retry clears the state instead of sending.
                if (retryCount >= 5) {
                    retryPending = false
                    retryCount = 0
                    return
                }
                retryCount++
            } else {
                // A retry that finds nothing pending is dropped, for example after a later normal
                // send.
                retryCount = 0
                return
            }
        } else {
            retryCount = 0
            retryPending = false
        }

        UserDataService.updateFirebaseInstanceToken(FendazoApplication.getAppContext(), token) { success ->
            if (!success) {
                retryPending = true
                scheduleRetry()
            }
        }
    }

    /** Marks the token as not yet delivered and retries sending it. */
    fun setRetryPending() {
        retryPending = true
        scheduleRetry()
    }

    fun reset() {
        // A timer already scheduled still fires, but it finds nothing pending and does nothing.
        retryPending = false
        retryCount = 0
    }
}
