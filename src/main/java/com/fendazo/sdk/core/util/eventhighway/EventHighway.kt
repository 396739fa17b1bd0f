package com.fendazo.sdk.core.util.eventhighway

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext

open class EventHighway(laws: ArrayList<EventLaw>) {

    // variables
    private val dispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("eventHighway")
    var events: ArrayList<IEvent> = arrayListOf()

    var busy: Boolean = false
    fun canFireNext() = !busy && hasEvents()

    // create EventHighway
    init { EventPolice.startToWorkOnHighway(this, laws) }

    //
    // move Event to Driveway, inform EventPolice
    //
    suspend fun enterEvent(event: IEvent) = withContext(dispatcher) {
        if (EventPolice.decide(event, EventLaw.Scope.BEFORE_DRIVEWAY) == EventPolice.Decision.ALLOW) {
            events.add(event)
            // inform event police about change
            EventPolice.decide(event, EventLaw.Scope.AFTER_DRIVEWAY)
            if (events.size > 1) events.sortBy { it.code }
        }
    }

    //
    // get Activity, Event and fire
    //
    suspend fun fireEvent(activity: Activity?, event: IEvent) = withContext(Dispatchers.IO) {
        // set busy pesimistically
        busy = true
        val fired = withContext(Dispatchers.Main) { event.fireAction(activity) }
        if (fired) EventPolice.decide(event, EventLaw.Scope.AFTER_FIRING)
        busy = false
        fired
    }

    //
    // inform event police before and after, this async to avoid freezing UI thread with activity animations
    //
    suspend fun fireNextEvent(activity: Activity?) = withContext(dispatcher) {
        // not allowed to fire here
        if (!canFireNext()) return@withContext
        // set busy before event checks, makes waiting for event crossing faster
        busy = true
        val event = events.first()
        // check if allowed to exit
        if (EventPolice.decide(event, EventLaw.Scope.BEFORE_EXIT) != EventPolice.Decision.ALLOW) {
            busy = false
            return@withContext
        }
        // remove from driveway when fired successfully
        if (fireEvent(activity, event)) events.remove(event)
        // notify police EventHighway isn't busy anymore
        EventPolice.decide(event, EventLaw.Scope.AFTER_EXIT)
    }

    fun hasEvents() = !events.isEmpty()

    companion object {
        private val TAG = EventHighway::class.java.simpleName
    }
}
