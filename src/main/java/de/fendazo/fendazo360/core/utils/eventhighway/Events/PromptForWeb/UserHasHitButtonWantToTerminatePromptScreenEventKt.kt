/*
 * Handles a terminate-prompt event by loading or creating the archive file for
 * PromptInformationForWebReceivedEvent under this prompt's id, flagging it blocked forever and
 * saving it back; any other event type is refused as the wrong paragraph.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb

import com.fendazo.sdk.core.util.eventhighway.EventParagraph
import com.fendazo.sdk.core.util.eventhighway.EventPolice
import com.fendazo.sdk.core.util.eventhighway.IEvent

fun UserHasHitButtonWantToTerminatePromptScreenEvent.Companion.applyTerminatePromptConsequence(event: IEvent): EventParagraph.Consequence {

    if (event !is UserHasHitButtonWantToTerminatePromptScreenEvent) {
        return EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT
    }

    // The prompt id is the key, so only this prompt's archive entry gets the flag and other
    // prompts are left untouched.
    val key = event.mPromptInformationForWeb.id
    val promptReceivedEventArchiveFile = EventPolice.getOrCreateArchiveFile(PromptInformationForWebReceivedEvent::class.java, key)
    promptReceivedEventArchiveFile.eventTagIsBlockedForever = true
    EventPolice.updateArchive(promptReceivedEventArchiveFile)

    return EventParagraph.Consequence.PARAGRAPH_DO_NOT_HAVE_CONSEQUENCES
}
