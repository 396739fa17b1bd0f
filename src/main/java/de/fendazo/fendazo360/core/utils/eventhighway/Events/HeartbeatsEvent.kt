/*
 * Base event whose code is the priority's ordinal and whose default fireAction does nothing and
 * reports success.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events

import android.app.Activity
import com.fendazo.sdk.core.util.eventhighway.IEvent

open class HeartbeatsEvent(private var priority: EEventPriority): IEvent {
    companion object {
        private val TAG = HeartbeatsEvent::class.java.simpleName
    }

    /**
     * The code follows the enum declaration order, so reordering EEventPriority constants changes
     * every subclass's code.
     */
    override val code: Int
        get() = priority.ordinal

    override suspend fun fireAction(activity: Activity?): Boolean {
        return true
    }
}
