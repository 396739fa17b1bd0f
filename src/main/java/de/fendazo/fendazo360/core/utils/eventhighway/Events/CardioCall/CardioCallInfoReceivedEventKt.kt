/*
 * Rule functions that the event police runs for CardioCallInfoReceivedEvent. Each returns
 * WRONG_PARAGRAPH_FOR_EVENT for any other event type. markEventFired stamps the class-wide archive
 * with the fire time and sets its permanent block. checkHighwayEntry then rejects every later
 * instance while that block stays set. resetEventArchive asks EventPolice to remove events of this
 * type.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events.CardioCall

import com.fendazo.sdk.core.util.eventhighway.EventParagraph
import com.fendazo.sdk.core.util.eventhighway.EventPolice
import com.fendazo.sdk.core.util.eventhighway.IEvent
import java.util.Date

fun CardioCallInfoReceivedEvent.Companion.markEventFired(event: IEvent): EventParagraph.Consequence {
    if (event !is CardioCallInfoReceivedEvent)
        return EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT

    // The archive is keyed by class only, so one fire blocks later events for every report ID.
    val eventArchive = EventPolice.getOrCreateArchiveFile(CardioCallInfoReceivedEvent::class.java)
    eventArchive.lastFireDate = Date()
    eventArchive.eventTagIsBlockedForever = true // This tag stops ANY CardioCallInfoReceivedEvent having access to the highway!
    EventPolice.updateArchive(eventArchive)
    return EventParagraph.Consequence.PARAGRAPH_DO_NOT_HAVE_CONSEQUENCES
}

fun CardioCallInfoReceivedEvent.Companion.checkHighwayEntry(event: IEvent): EventParagraph.Consequence {
    if (event !is CardioCallInfoReceivedEvent)
        return EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT

    val reportId = event.mAnalyzedReportDataID

    val eventArchive = EventPolice.getOrCreateArchiveFile(CardioCallInfoReceivedEvent::class.java)
    // A null or false flag means the event was never marked fired, so entry is allowed.
    if (eventArchive.eventTagIsBlockedForever != null && eventArchive.eventTagIsBlockedForever == true)
        return EventParagraph.Consequence.REJECT_EVENT_TO_ENTER_HIGHWAY // This event is already seen, do not show it a second time!

    return EventParagraph.Consequence.ALLOW_EVENT_TO_ENTER_HIGHWAY
}

fun CardioCallInfoReceivedEvent.Companion.resetEventArchive(event: IEvent): EventParagraph.Consequence {
    if (event !is CardioCallInfoReceivedEvent)
        return EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT

    EventPolice.removeEventsOfType(CardioCallInfoReceivedEvent::class.java) // Reset highway archive
    return EventParagraph.Consequence.PARAGRAPH_DO_NOT_HAVE_CONSEQUENCES
}
