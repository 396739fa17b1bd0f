/*
 * Rule functions that gate PromptInformationForWebReceivedEvent onto the highway. Each returns
 * WRONG_PARAGRAPH_FOR_EVENT for any other event type. checkEntryAllowed and checkBlockedByPolice
 * check state across the whole class. checkRejectedFlag, checkRecentlyShown and recordPromptEvent
 * use an archive keyed by class plus prompt id, so each prompt is tracked on its own.
 * recordPromptEvent writes the fire time that checkRecentlyShown later compares against the
 * prompt's repeatTimeInterval.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb

import com.fendazo.sdk.core.util.eventhighway.EventParagraph
import com.fendazo.sdk.core.util.eventhighway.EventPolice
import com.fendazo.sdk.core.util.eventhighway.IEvent
import java.util.Date

fun PromptInformationForWebReceivedEvent.Companion.checkEntryAllowed(event: IEvent): EventParagraph.Consequence {
    if (event !is PromptInformationForWebReceivedEvent)
        return EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT

    val hasActiveFile = EventPolice.hasActiveEventFile(PromptInformationForWebReceivedEvent::class.java)
    val hasFile = EventPolice.hasFileOf(PromptInformationForWebReceivedEvent::class.java)
    // Either an active file or any file of this type is enough to reject, so at most one such
    // prompt is admitted while one exists.
    if (hasActiveFile || hasFile)
        return EventParagraph.Consequence.REJECT_EVENT_TO_ENTER_HIGHWAY

    return EventParagraph.Consequence.ALLOW_EVENT_TO_ENTER_HIGHWAY
}

fun PromptInformationForWebReceivedEvent.Companion.checkRejectedFlag(event: IEvent): EventParagraph.Consequence {
    if (event !is PromptInformationForWebReceivedEvent)
        return EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT

    val thisPromptId = event.mPromptInformationForWeb.id
    val eventArchive = EventPolice.getOrCreateArchiveFile(PromptInformationForWebReceivedEvent::class.java, thisPromptId)
    // A null flag counts as not blocked.
    if (eventArchive.eventTagIsBlockedForever == true)
        return EventParagraph.Consequence.REJECT_EVENT_TO_ENTER_HIGHWAY

    return EventParagraph.Consequence.ALLOW_EVENT_TO_ENTER_HIGHWAY
}

fun PromptInformationForWebReceivedEvent.Companion.checkBlockedByPolice(event: IEvent): EventParagraph.Consequence {
    if (event !is PromptInformationForWebReceivedEvent)
        return EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT

    // Rejects whenever EventPolice already holds an event of this class, whatever its prompt id.
    if (EventPolice.hasEventOfType(PromptInformationForWebReceivedEvent::class.java))
        return EventParagraph.Consequence.REJECT_EVENT_TO_ENTER_HIGHWAY

    return EventParagraph.Consequence.ALLOW_EVENT_TO_ENTER_HIGHWAY
}

fun PromptInformationForWebReceivedEvent.Companion.checkRecentlyShown(event: IEvent): EventParagraph.Consequence {
    if (event !is PromptInformationForWebReceivedEvent)
        return EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT

    val thisPromptId = event.mPromptInformationForWeb.id
    val blockFiredTimeIntervalInSeconds = event.mPromptInformationForWeb.repeatTimeInterval
    val file = EventPolice.getOrCreateArchiveFile(PromptInformationForWebReceivedEvent::class.java, thisPromptId)
    val lastEventFireDate = file.lastFireDate
    // A prompt that has never fired has no date and is always allowed.
    if (lastEventFireDate != null) {
        // Elapsed milliseconds are truncated to whole seconds. For example, a fire 90 500 ms ago
        // gives 90, and with repeatTimeInterval 3600 this is below the interval, so the event is
        // rejected. Once 3600 seconds have passed it is allowed.
        val seconds = (Date().time - lastEventFireDate.time) / 1000
        if (seconds < blockFiredTimeIntervalInSeconds)
            return EventParagraph.Consequence.REJECT_EVENT_TO_ENTER_HIGHWAY
    }

    return EventParagraph.Consequence.ALLOW_EVENT_TO_ENTER_HIGHWAY
}

fun PromptInformationForWebReceivedEvent.Companion.recordPromptEvent(event: IEvent): EventParagraph.Consequence {
    if (event !is PromptInformationForWebReceivedEvent)
        return EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT

    val thisPromptId = event.mPromptInformationForWeb.id
    val file = EventPolice.getOrCreateArchiveFile(PromptInformationForWebReceivedEvent::class.java, thisPromptId)
    // Only the fire date is updated; the archive's blocked flag is left as it was.
    file.apply {
        lastFireDate = Date()
    }
    // Persisting here restarts the repeat interval for this prompt id only.
    EventPolice.updateArchive(file)

    return EventParagraph.Consequence.PARAGRAPH_DO_NOT_HAVE_CONSEQUENCES
}
