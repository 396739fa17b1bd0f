/*
 * Keeps reminders in step between the server and the local database, then rebuilds alarms after
 * every change. Each of deleteReminder, postReminder and putReminder sends a request through
 * HeartbeatsRequestHandler and passes the outcome to handleResult with a success block, a failure
 * block and two dialog listeners. The confirm listener runs the same operation again with the same
 * arguments, and the cancel listener reports false. The caller learns the outcome only through the
 * completion callback. Local storage changes only inside the success blocks, and each success
 * block ends by calling rescheduleNotifications.
 */
package de.fendazo.fendazo360.modules.reminder

import android.content.Context
import android.content.DialogInterface
import com.fendazo.sdk.modules.reminder.network.DeleteReminderRequest
import com.fendazo.sdk.modules.reminder.network.PostReminderRequest
import com.fendazo.sdk.modules.reminder.network.PutReminderRequest
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.extensions.sdk.matchesReminder
import de.fendazo.fendazo360.core.extensions.sdk.updateFromReminder
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import de.fendazo.fendazo360.modules.reminder.models.Reminder
import de.fendazo.fendazo360.modules.reminder.utils.ReminderUtils
import de.fendazo.sharedlogic.FendazoApplication
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

object ReminderService : ABaseService() {

    private val tag = ReminderService::class.java.simpleName

    // region UI callbacks
    private fun confirmDelete(context: Context, reminder: ReminderRequestData, completion: (Boolean) -> Unit, di: DialogInterface, i: Int) {
        deleteReminder(context, reminder, completion)
    }

    private fun cancelDelete(completion: (Boolean) -> Unit, di: DialogInterface, i: Int) {
        completion(false)
    }

    private fun confirmPost(context: Context, reminder: ReminderRequestData, fromEditMode: Boolean, completion: (Boolean) -> Unit, di: DialogInterface, i: Int) {
        postReminder(context, reminder, fromEditMode, completion)
    }

    private fun cancelPost(completion: (Boolean) -> Unit, di: DialogInterface, i: Int) {
        completion(false)
    }

    private fun confirmPut(context: Context, reminder: ReminderRequestData, fromEditMode: Boolean, completion: (Boolean) -> Unit, di: DialogInterface, i: Int) {
        putReminder(context, reminder, fromEditMode, completion)
    }

    /**
     * In edit mode, cancelling copies the stored reminder's values back into the request data, so
     * the user's unsent edits are rolled back before false is reported.
     */
    private fun cancelPut(fromEditMode: Boolean, reminder: ReminderRequestData, r: Reminder, completion: (Boolean) -> Unit, di: DialogInterface, i: Int) {
        if(fromEditMode) {
            reminder.updateFromReminder(r)
        }

        completion(false)
    }
    //endregion UI callbacks

    fun removeReminder(reminder: Reminder) {
        // removeAllReminders calls this for each stored reminder and then reschedules alarms only
        // once at the end.
        ReminderUtils.cancelReminder(reminder)
        DatabaseProvider.deleteReminder(reminder)
    }

    fun deleteReminder(context: Context, reminder: ReminderRequestData, completion: (Boolean) -> Unit) {
        // no local reminder for this id => report success without a request
        val r = ReminderUtils.findReminderById(reminder.id)
        if(r == null) {
            completion(true)
            return
        }

        val confirmDeleteListener = DialogInterface.OnClickListener { dialog, i ->
            confirmDelete(context, reminder, completion, dialog, i)
        }
        val cancelDeleteListener = DialogInterface.OnClickListener { dialog, i ->
            cancelDelete(completion, dialog, i)
        }

        // Deletion always shows the loading overlay and passes true to handleResult, unlike
        // posting from edit mode.
        GlobalOverlayFactory.setLoading(true)

        val request = DeleteReminderRequest(reminder.id)
        HeartbeatsRequestHandler.performRequest(request) { handlingResult, response ->
            handleResult(context, handlingResult, response, true, {
                // The local reminder is removed and the alarms are rebuilt before completion(true)
                // runs, so the caller sees the updated state.
                removeReminder(r)
                rescheduleNotifications()

                completion(true)
            }, {
                completion(false)
            }, confirmDeleteListener, cancelDeleteListener)
        }
    }

    fun postReminder(context: Context, reminder: ReminderRequestData, fromEditMode: Boolean, completion: (Boolean) -> Unit) {
        val confirmListener = DialogInterface.OnClickListener { dialog, i ->
            confirmPost(context, reminder, fromEditMode, completion, dialog, i)
        }
        val cancelListener = DialogInterface.OnClickListener { dialog, i ->
            cancelPost(completion, dialog, i)
        }

        // In edit mode no overlay is shown, and the same flag, inverted, is passed to handleResult
        // below.
        if(!fromEditMode) {
            GlobalOverlayFactory.setLoading(true)
        }

        val request = PostReminderRequest(reminder)
        HeartbeatsRequestHandler.performRequest(request) { handlingResult, response ->
            handleResult(context, handlingResult, response, !fromEditMode, {
                // The id assigned by the server is written into the request data before the local
                // Reminder is built from it, so the stored row carries the server id.
                reminder.id = response!!.responseData!!.id

                val r = ReminderUtils.createReminder(reminder)
                DatabaseProvider.updateReminder(r)

                rescheduleNotifications()

                completion(true)
            }, {
                completion(false)
            }, confirmListener, cancelListener)
        }
    }

    fun putReminder(context: Context, reminder: ReminderRequestData, fromEditMode: Boolean, completion: (Boolean) -> Unit) {
        // BEWARE OF SIDE EFFECTS

        // no reminder found for id => carry on without putting
        val r = ReminderUtils.findReminderById(reminder.id)
        if(r == null) {
            completion(true)
            return
        }

        // reminder models match perfectly => no need to put
        if(reminder.matchesReminder(r)) {
            completion(true)
            return
        }

        val confirmListener = DialogInterface.OnClickListener { dialog, i ->
            confirmPut(context, reminder, fromEditMode, completion, dialog, i)
        }
        val cancelListener = DialogInterface.OnClickListener { dialog, i ->
            cancelPut(fromEditMode, reminder, r, completion, dialog, i)
        }

        GlobalOverlayFactory.setLoading(true)

        val request = PutReminderRequest(reminder, reminder.id)
        HeartbeatsRequestHandler.performRequest(request) { handlingResult, response ->
            handleResult(context, handlingResult, response, true, {
                // The stored reminder is changed only after the server accepts the update. On
                // failure in edit mode, the request data is instead reset from the untouched
                // stored copy.
                ReminderUtils.applyRequestToReminder(r, reminder)
                DatabaseProvider.saveReminder(r)
                rescheduleNotifications()

                completion(true)
            }, {
                if(fromEditMode) {
                    reminder.updateFromReminder(r)
                }

                completion(false)
            }, confirmListener, cancelListener)
        }
    }

    fun removeAllReminders() {
        // A null list removes nothing, but notifications are still rescheduled.
        DatabaseProvider.getAllReminders()?.forEach {
            removeReminder(it)
        }

        rescheduleNotifications()
    }

    /**
     * Clears the three-week reminder and all pending alarms first, then rebuilds them from the
     * stored reminders.
     */
    fun rescheduleNotifications() {
        val reminders = DatabaseProvider.getAllReminders()

        // deregister 3 week reminder if necessary
        ReminderUtils.deregisterThreeWeekReminder()

        // remove all pending alarms
        ReminderUtils.cancelAllAlarms()

        // set alarms
        var setSomeAlarm: Boolean
        // Only premium users get reminder alarms. setSomeAlarm is true when at least one stored
        // reminder is activated, and a null list counts as false. For example, a premium user
        // whose two reminders are both deactivated ends with setSomeAlarm false, so the three-week
        // reminder is registered if it is enabled.
        if(PremiumUtil.isPremium()) {
            ReminderUtils.rescheduleAll()
            setSomeAlarm = reminders?.any { it.isActivated } == true
        } else {
            setSomeAlarm = false
        }

        // register three week reminder if necessary
        if(!setSomeAlarm && ReminderUtils.isThreeWeekActivated(FendazoApplication.getAppContext())) {
            ReminderUtils.registerThreeWeekReminder()
        }
    }

    /**
     * Sorts by hour, then by minute, into a new list and leaves the input unchanged. For example,
     * 9:30, 8:45 and 9:05 become 8:45, 9:05 and 9:30.
     */
    fun sortReminders(reminders: ArrayList<ReminderRequestData>): ArrayList<ReminderRequestData> = ArrayList(reminders.sortedWith(compareBy({it.hour}, {it.minute})))
}
