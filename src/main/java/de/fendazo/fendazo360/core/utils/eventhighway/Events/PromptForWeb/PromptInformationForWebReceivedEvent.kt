/*
 * Defines an event that opens the prompt-for-web info screen for the PromptInformationForWeb it
 * carries. fireAction wraps navigateToPromptScreen in a suspendCancellableCoroutine and resumes
 * with true once the callback runs. Unlike HeartbeatsEvent subclasses, it stores its priority as a
 * raw Int. The default is the ordinal of PROMPT_INFORMATION_FOR_WEB_RECEIVED_EVENT, and a caller
 * may pass any other Int.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb

import android.app.Activity
import com.fendazo.sdk.core.util.eventhighway.IEvent
import com.fendazo.sdk.modules.user.models.PromptInformationForWeb
import de.fendazo.fendazo360.core.ui.NavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.utils.eventhighway.Events.EEventPriority
import de.fendazo.fendazo360.modules.screening.ui.PromptForWebInfoScreenFragment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PromptInformationForWebReceivedEvent(
    val mPromptInformationForWeb: PromptInformationForWeb,
    private var priority: Int = EEventPriority.PROMPT_INFORMATION_FOR_WEB_RECEIVED_EVENT.ordinal
) : IEvent {
    companion object {
        private val TAG = PromptInformationForWebReceivedEvent::class.java.simpleName
    }

    override val code: Int
        get() = priority

    /**
     * Resumes with true both after navigating and when no activity is given.
     */
    override suspend fun fireAction(activity: Activity?): Boolean {
        return suspendCancellableCoroutine { continuation -> navigateToPromptScreen(activity) { continuation.resume(true) } }
    }

    private fun navigateToPromptScreen(activity: Activity?, function: () -> Unit) {
        if (activity == null) {
            return function()
        }

        // A non-NavigationActivity throws before the callback runs, so the continuation is not
        // resumed with true.
        val navigationActivity = activity as? NavigationActivity ?: throw IllegalArgumentException("PromptInformationForWebReceivedEvent must be fired from NavigationActivity.")

        navigationActivity.navigateTo(PromptForWebInfoScreenFragment.newInstance(mPromptInformationForWeb))

        function()
    }
}
