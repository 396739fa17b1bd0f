/*
 * Lets a ScreeningAlertReceivedEvent onto the highway only when EventPolice reports no event of
 * the same class; if one is already present, the new event is rejected, and other event types get
 * WRONG_PARAGRAPH_FOR_EVENT.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events.Screening

import com.fendazo.sdk.core.util.eventhighway.EventParagraph
import com.fendazo.sdk.core.util.eventhighway.EventPolice
import com.fendazo.sdk.core.util.eventhighway.IEvent

fun ScreeningAlertReceivedEvent.Companion.decideHighwayEntry(event: IEvent): EventParagraph.Consequence {

    if (event !is ScreeningAlertReceivedEvent) {
        return EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT
    }

    if (EventPolice.hasEventOfType(event.javaClass)) {
        return EventParagraph.Consequence.REJECT_EVENT_TO_ENTER_HIGHWAY
    } else {
        return EventParagraph.Consequence.ALLOW_EVENT_TO_ENTER_HIGHWAY
    }
}
