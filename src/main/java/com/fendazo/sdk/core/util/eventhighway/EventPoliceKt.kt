/*
 * Built-in instruction paragraphs that create an event's file and set its flags at each highway
 * stage. Each one returns PARAGRAPH_DO_NOT_HAVE_CONSEQUENCES, so it never changes decide's
 * outcome.
 */
@file:JvmName("EventPoliceKt")

package com.fendazo.sdk.core.util.eventhighway

fun EventPolice.registerEvent(event: IEvent): EventParagraph.Consequence {
    // Equality is checked with ==, so an equal event already on file is not registered twice.
    if (!containsEvent(event)) files.add(EventFile(event, false, false, false, false))
    return EventParagraph.Consequence.PARAGRAPH_DO_NOT_HAVE_CONSEQUENCES
}

fun EventPolice.markEntered(event: IEvent): EventParagraph.Consequence {
    // An event without a file, for instance one never registered, is silently skipped.
    findFile(event)?.executed = true
    return EventParagraph.Consequence.PARAGRAPH_DO_NOT_HAVE_CONSEQUENCES
}

fun EventPolice.markExited(event: IEvent): EventParagraph.Consequence {
    findFile(event)?.blocked = true
    return EventParagraph.Consequence.PARAGRAPH_DO_NOT_HAVE_CONSEQUENCES
}

fun EventPolice.markFired(event: IEvent): EventParagraph.Consequence {
    findFile(event)?.cancelled = true
    return EventParagraph.Consequence.PARAGRAPH_DO_NOT_HAVE_CONSEQUENCES
}
