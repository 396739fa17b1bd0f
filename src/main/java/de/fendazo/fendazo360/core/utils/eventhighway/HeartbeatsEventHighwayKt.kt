/*
 * Builds the two rule sets that govern events on the heartbeats highway. One law is checked before
 * an event enters the driveway, and the other runs after an event has been fired. The
 * before-driveway law first holds instruction paragraphs: immediate dispatch and the CardioCall
 * archive reset. After those come decision paragraphs for CardioCall, Screening, PromptForWeb and
 * user notifications. The after-firing law marks CardioCall events as fired, applies prompt
 * termination and records prompt events. Paragraphs are added in a fixed order, and the list
 * returned by writeLaws keeps the laws in insertion order.
 */
@file:JvmName("HeartbeatsEventHighwayKt")

package de.fendazo.fendazo360.core.utils.eventhighway

import com.fendazo.sdk.core.util.eventhighway.EventLaw
import com.fendazo.sdk.core.util.eventhighway.EventParagraph
import com.fendazo.sdk.core.util.eventhighway.IEvent
import de.fendazo.fendazo360.core.Main
import de.fendazo.fendazo360.core.utils.eventhighway.Events.EEventPriority
import de.fendazo.fendazo360.core.utils.eventhighway.Events.CardioCall.CardioCallInfoReceivedEvent
import de.fendazo.fendazo360.core.utils.eventhighway.Events.CardioCall.markEventFired
import de.fendazo.fendazo360.core.utils.eventhighway.Events.CardioCall.checkHighwayEntry
import de.fendazo.fendazo360.core.utils.eventhighway.Events.CardioCall.resetEventArchive
import de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb.PromptInformationForWebReceivedEvent
import de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb.UserHasHitButtonWantToTerminatePromptScreenEvent
import de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb.checkEntryAllowed
import de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb.checkRejectedFlag
import de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb.checkBlockedByPolice
import de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb.checkRecentlyShown
import de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb.recordPromptEvent
import de.fendazo.fendazo360.core.utils.eventhighway.Events.PromptForWeb.applyTerminatePromptConsequence
import de.fendazo.fendazo360.core.utils.eventhighway.Events.Screening.ScreeningAlertReceivedEvent
import de.fendazo.fendazo360.core.utils.eventhighway.Events.Screening.decideHighwayEntry
import de.fendazo.fendazo360.core.utils.eventhighway.Events.notification.specialCareUserNotificationCanOnlyEnterIfAfibConfirmed
import de.fendazo.fendazo360.core.utils.eventhighway.Events.notification.userNotificationEventCanOnlyEnterIfItWasNotOnHighwayBefore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The getter has no backing field, so every read calls writeLaws and returns a new list with new
 * EventLaw objects. Changes made to a list from one read are gone on the next read.
 */
val laws: ArrayList<EventLaw>
    get() = writeLaws()

// events with immediate priority are fired straight away and kept off the highway.
fun fireEventsWithPriorityImmediatelyStraightAway(event: IEvent): EventParagraph.Consequence {
    // The default lets the event continue toward the highway; only an immediate-priority event
    // changes this result.
    var result = EventParagraph.Consequence.ALLOW_EVENT_TO_ENTER_HIGHWAY

    // The activity is read on the calling thread before the coroutine is launched. The event is
    // therefore fired against the activity current at check time, even if it has changed by the
    // time the coroutine runs.
    val activity = Main.getInstance().getCurrentActivity()

    // Priority is matched by enum ordinal, so event.code must equal the position of IMMEDIATELY in
    // EEventPriority. For example, if IMMEDIATELY is declared first, only code 0 matches, and
    // reordering the enum changes which events bypass the highway.
    if (event.code == EEventPriority.IMMEDIATELY.ordinal) {
        // let these events pass to the driver immediately
        GlobalScope.launch {
            // The launch uses GlobalScope, so it is not bound to any lifecycle, and this function
            // returns before firing completes.
            HeartbeatsEventHighway.fireEvent(activity, event)
        }

        // Rejecting entry stops the event, which is already being dispatched directly, from also
        // going through the highway.
        result = EventParagraph.Consequence.REJECT_EVENT_TO_ENTER_HIGHWAY
    }

    return result;
}

/**
 * Each call creates fresh law and paragraph objects. The before-driveway law ends up at index 0
 * and the after-firing law at index 1.
 */
private fun writeLaws(): ArrayList<EventLaw> {
    val laws = ArrayList<EventLaw>()

    val lawForBeforeDriveway =
        EventLaw(EventLaw.Scope.BEFORE_DRIVEWAY)

    // law to fire immediate events without entering the highway
    lawForBeforeDriveway.addParagraph(
        EventParagraph({ event -> fireEventsWithPriorityImmediatelyStraightAway(event) }, EventParagraph.Kind.INSTRUCTION)
    )

    // The archive reset is placed ahead of the CardioCall entry decision, so that decision sees
    // the archive as it is after the reset for the same event.
    lawForBeforeDriveway.addParagraph(
        EventParagraph(
            { event ->
                CardioCallInfoReceivedEvent.Companion.resetEventArchive(
                    event
                )
            },
            EventParagraph.Kind.INSTRUCTION
        )
    )

    // CardioCall Law :: check if entry to driveway should be refused
    lawForBeforeDriveway.addParagraph(
        EventParagraph(
            { event ->
                CardioCallInfoReceivedEvent.Companion.checkHighwayEntry(
                    event
                )
            },
            EventParagraph.Kind.DECISION
        )
    )

    // Screening Law :: decide on entry to driveway
    lawForBeforeDriveway.addParagraph(
        EventParagraph(
            { event ->
                ScreeningAlertReceivedEvent.Companion.decideHighwayEntry(
                    event
                )
            },
            EventParagraph.Kind.DECISION
        )
    )

    // PromptForWeb - decisions on entry to driveway
    lawForBeforeDriveway.addParagraph(
        EventParagraph(
            { event ->
                PromptInformationForWebReceivedEvent.Companion.checkEntryAllowed(
                    event
                )
            },
            EventParagraph.Kind.DECISION
        )
    )

    // The PromptForWeb checks are four separate decision paragraphs (entry allowed, police block,
    // recently shown, rejected flag), added in that order and each called with the same event.
    lawForBeforeDriveway.addParagraph(
        EventParagraph(
            { event ->
                PromptInformationForWebReceivedEvent.Companion.checkBlockedByPolice(
                    event
                )
            },
            EventParagraph.Kind.DECISION
        )
    )

    lawForBeforeDriveway.addParagraph(
        EventParagraph(
            { event ->
                PromptInformationForWebReceivedEvent.Companion.checkRecentlyShown(
                    event
                )
            },
            EventParagraph.Kind.DECISION
        )
    )

    lawForBeforeDriveway.addParagraph(
        EventParagraph(
            { event ->
                PromptInformationForWebReceivedEvent.Companion.checkRejectedFlag(
                    event
                )
            },
            EventParagraph.Kind.DECISION
        )
    )

    // user notifications
    lawForBeforeDriveway.addParagraph(
        EventParagraph(
            ::specialCareUserNotificationCanOnlyEnterIfAfibConfirmed,
            EventParagraph.Kind.DECISION
        )

    )
    // Both user-notification rules are passed as top-level function references instead of lambdas,
    // so they must match the paragraph's event-to-consequence signature directly.
    lawForBeforeDriveway.addParagraph(
        EventParagraph(
            ::userNotificationEventCanOnlyEnterIfItWasNotOnHighwayBefore,
            EventParagraph.Kind.DECISION
        )

    )

    // The before-driveway law is complete at this point and is stored first in the list.
    laws.add(lawForBeforeDriveway)


    // law for after firing
    val lawForAfterFiring = EventLaw(EventLaw.Scope.AFTER_FIRING)

    // CardioCall Law :: mark CC Events as being fired
    lawForAfterFiring.addParagraph(
        EventParagraph(
            { event ->
                CardioCallInfoReceivedEvent.Companion.markEventFired(
                    event
                )
            },
            EventParagraph.Kind.INSTRUCTION
        )
    )

    // PromptForWeb - handle termination of the active prompt
    lawForAfterFiring.addParagraph(
        EventParagraph(
            { event ->
                UserHasHitButtonWantToTerminatePromptScreenEvent.Companion.applyTerminatePromptConsequence(
                    event
                )
            },
            EventParagraph.Kind.INSTRUCTION
        )
    )

    // remember we fired a prompt event
    lawForAfterFiring.addParagraph(
        EventParagraph(
            { event ->
                PromptInformationForWebReceivedEvent.Companion.recordPromptEvent(
                    event
                )
            },
            EventParagraph.Kind.INSTRUCTION
        )
    )

    // The after-firing law holds only instruction paragraphs, so it performs bookkeeping and
    // decides nothing about entry.
    laws.add(lawForAfterFiring)

    // The caller receives a mutable ArrayList, but since it is rebuilt on every call, sharing it
    // has no lasting effect.
    return laws
}
