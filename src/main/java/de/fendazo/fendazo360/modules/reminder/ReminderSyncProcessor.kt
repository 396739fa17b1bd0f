package de.fendazo.fendazo360.modules.reminder

import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.reminder.utils.ReminderUtils

/**
 * Synchronizes the locally stored reminders with the reminders received from the server.
 */
object ReminderSyncProcessor {

    private val tag = ReminderSyncProcessor::class.java.simpleName

    fun syncReminders(responseReminder: ArrayList<ReminderRequestData>) {
        // remove all stored reminders
        DatabaseProvider.getAllReminders()?.let {
            it.forEach { reminder ->
                ReminderService.removeReminder(reminder)
            }
        }

        // parse and save the server reminders
        for (reminder in responseReminder) {
            val newReminder = ReminderUtils.createReminder(reminder)
            DatabaseProvider.updateReminder(newReminder)
        }

        // re-register all notifications
        ReminderService.rescheduleNotifications()
    }

}
