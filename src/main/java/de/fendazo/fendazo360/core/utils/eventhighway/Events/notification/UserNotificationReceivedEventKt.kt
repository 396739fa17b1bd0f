/*
 * Defines two admission rules for the event highway. Each returns WRONG_PARAGRAPH_FOR_EVENT for
 * any event other than a UserNotificationReceivedEvent, so they only judge user notification
 * events. One keeps special care reports without confirmed AFib off the highway, and the other
 * rejects a notification whose id is already filed.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events.notification

import com.fendazo.sdk.core.util.eventhighway.EventParagraph
import com.fendazo.sdk.core.util.eventhighway.EventPolice
import com.fendazo.sdk.core.util.eventhighway.IEvent
import com.fendazo.sdk.modules.notification.models.UserNotificationContent

import de.fendazo.fendazo360.modules.notification.UserNotificationService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun specialCareUserNotificationCanOnlyEnterIfAfibConfirmed(event: IEvent): EventParagraph.Consequence {

    // Only SpecialCareReport content is checked; every other notification content type is allowed
    // in.
    return if (event is UserNotificationReceivedEvent) {
        when (val content = event.userNotification.getContent()) {
            is UserNotificationContent.SpecialCareReport -> {
                if (content.confirmedAfib) {
                    EventParagraph.Consequence.ALLOW_EVENT_TO_ENTER_HIGHWAY
                } else {
                    // A rejected report is still marked read in a fire-and-forget GlobalScope
                    // coroutine, so the rule returns at once and does not check the result of the
                    // mark.
                    GlobalScope.launch { UserNotificationService.markUserNotificationAsRead(event.userNotification) }
                    EventParagraph.Consequence.REJECT_EVENT_TO_ENTER_HIGHWAY
                }
            }
            else -> EventParagraph.Consequence.ALLOW_EVENT_TO_ENTER_HIGHWAY
        }
    } else {
        EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT
    }
}

fun userNotificationEventCanOnlyEnterIfItWasNotOnHighwayBefore(newEvent: IEvent): EventParagraph.Consequence {
    return if (newEvent is UserNotificationReceivedEvent) {
        // Duplicates are matched by notification id, not by instance: a second event for an id is
        // rejected while any filed UserNotificationReceivedEvent with that id exists.
        if (EventPolice.hasFileMatching { it is UserNotificationReceivedEvent && it.userNotification.id == newEvent.userNotification.id }) {
            EventParagraph.Consequence.REJECT_EVENT_TO_ENTER_HIGHWAY
        } else {
            EventParagraph.Consequence.ALLOW_EVENT_TO_ENTER_HIGHWAY
        }
    } else {
        EventParagraph.Consequence.WRONG_PARAGRAPH_FOR_EVENT
    }
}
