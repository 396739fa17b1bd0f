/*
 * Defines an event that carries the prompt whose screen the user chose to end. By default it uses
 * the IMMEDIATELY ordinal as its code. Its fireAction does no UI work and returns true at once.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb

import android.app.Activity
import com.fendazo.sdk.core.util.eventhighway.IEvent
import com.fendazo.sdk.modules.user.models.PromptInformationForWeb
import de.fendazo.fendazo360.core.utils.eventhighway.Events.EEventPriority

class UserHasHitButtonWantToTerminatePromptScreenEvent(
    val mPromptInformationForWeb: PromptInformationForWeb,
    private var priority: Int = EEventPriority.IMMEDIATELY.ordinal
) : IEvent {
    companion object {
        private val TAG = UserHasHitButtonWantToTerminatePromptScreenEvent::class.java.simpleName
    }

    /**
     * The code is the raw Int given to the constructor, not an enum value.
     */
    override val code: Int
        get() = priority

    override suspend fun fireAction(activity: Activity?): Boolean {
        return true
    }
}
