package de.fendazo.fendazo360.modules.measurement.ui

import com.fendazo.sdk.core.util.eventhighway.IEvent

import de.fendazo.fendazo360.core.utils.eventhighway.HeartbeatsEventHighway

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Posts an event to the heartbeats event highway in a coroutine on the global scope.
 *
 * @param [event] will be posted to the highway.
 */
fun RecordingActivity.enterEventHighwayEvent(event: IEvent) {
    GlobalScope.launch {
        HeartbeatsEventHighway.enterEvent(event)
    }
}
