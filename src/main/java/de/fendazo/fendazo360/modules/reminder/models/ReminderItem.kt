/*
 * Pairs one reminder request with a scheduled flag; both values stay mutable after construction.
 */
package de.fendazo.fendazo360.modules.reminder.models

import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData

class ReminderItem(mReminder: ReminderRequestData, scheduled: Boolean) {

    var reminder: ReminderRequestData = mReminder
    /**
     * Starts as the constructor's scheduled argument; callers may reassign it.
     */
    var isScheduled: Boolean = scheduled

    companion object {

        private val tag = ReminderItem::class.java.simpleName

    }

}
