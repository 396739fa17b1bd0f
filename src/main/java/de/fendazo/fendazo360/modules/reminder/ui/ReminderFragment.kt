package de.fendazo.fendazo360.modules.reminder.ui

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.reminder.models.ENotificationRedirection
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.extensions.sdk.toRequestData
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentReminderBinding
import de.fendazo.fendazo360.modules.reminder.ReminderService
import de.fendazo.fendazo360.modules.reminder.models.ReminderItem

/**
 * The user's measurement reminders, sorted by time: add (button), edit the time (tap), delete (long press).
 */
class ReminderFragment : BaseFragment() {

    private var items: List<ReminderItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentReminderBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = SyncIds.REMINDER_LIST_TITLE.localizedText
        view.findViewById<Button>(R.id.addReminderButton).apply {
            text = SyncIds.REMINDER_LIST_SCREEN_ADD_NEW_REMINDER_BUTTON_LABEL.localizedText
            setOnClickListener { pickTime(null) }
        }
        view.findViewById<ListView>(R.id.reminderList).apply {
            setOnItemClickListener { _, _, position, _ -> pickTime(items[position].reminder) }
            setOnItemLongClickListener { _, _, position, _ -> confirmDelete(items[position].reminder); true }
        }
        showReminders()
    }

    private fun showReminders() {
        val reminders = ArrayList(DatabaseProvider.getAllReminders().orEmpty().map { ReminderRequestData.toRequestData(it) })
        items = ReminderService.sortReminders(reminders).map { ReminderItem(it, it.enabled) }
        view?.findViewById<ListView>(R.id.reminderList)?.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
            items.map { String.format("%02d:%02d  %s", it.reminder.hour, it.reminder.minute, it.reminder.name) })
    }

    private fun pickTime(reminder: ReminderRequestData?) {
        TimePickerDialog(requireContext(), { _, hour, minute ->
            val completion: (Boolean) -> Unit = { showReminders() }
            if (reminder == null) {
                val newReminder = ReminderRequestData("", SyncIds.REMINDER_ITEM_DEFAULT_NAME.localizedText, true, hour, minute,
                    ENotificationRedirection.MEASUREMENT, true, true, true, true, true, true, true)
                ReminderService.postReminder(requireContext(), newReminder, false, completion)
            } else {
                reminder.hour = hour
                reminder.minute = minute
                ReminderService.putReminder(requireContext(), reminder, true, completion)
            }
        }, reminder?.hour ?: 9, reminder?.minute ?: 0, true).show()
    }

    private fun confirmDelete(reminder: ReminderRequestData) {
        AlertHelper.showYesNoAlert(requireContext(), SyncIds.REPORTS_SCREEN_ALERT_MESSAGE_DELETE_CONFIRMATION.localizedText, null) { _, _ ->
            ReminderService.deleteReminder(requireContext(), reminder) { showReminders() }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ReminderFragment()
    }
}
