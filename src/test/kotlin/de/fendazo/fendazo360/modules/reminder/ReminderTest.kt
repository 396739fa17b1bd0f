package de.fendazo.fendazo360.modules.reminder

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import de.fendazo.fendazo360.modules.reminder.alarm.AlarmReceiver
import de.fendazo.fendazo360.modules.reminder.alarm.AlarmService
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class ReminderTest {

    /** A premium user opens "Reminder" from the drawer, adds a reminder at 08:30: it is stored on the server, listed,
     *  its alarm is set, and when the alarm goes off the reminder notification shows. */
    @Test
    fun premiumUserAddsReminderAndGetsNotified() {
        val navigation = Host.loggedIn()
        val userId = LoginUtil.getUserId()!!
        Host.backend!!.grantPremium(userId)
        SyncUserDataService.startBackgroundSync(navigation)
        assertTrue(Host.waitUntil { PremiumUtil.isPremium() })

        Host.openMenuEntry(navigation, EMenuType.REMINDER)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "ReminderFragment" })
        Host.tap(navigation.findViewById<View>(R.id.addReminderButton))
        Host.waitUntil(1) { false }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(8, 30) }
        Host.pressDialogButton(TimePickerDialog.BUTTON_POSITIVE)

        val list = navigation.findViewById<ListView>(R.id.reminderList)
        assertTrue(Host.waitUntil { list.adapter?.count == 1 })
        assertEquals(8, Host.backend!!.reminders(userId).single().getInt("hour"))
        assertTrue((list.adapter.getItem(0) as String).startsWith("08:30"))

        val app = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(7, alarms.size)
        val alarm = shadowOf(alarms.first().operation).savedIntent
        assertEquals("AlarmReceiver.ACTION_REMINDER_TRIGGERED", alarm.action)

        AlarmReceiver().onReceive(app, alarm)
        assertTrue(app.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.service.className == AlarmService::class.java.name })
        runEnqueuedWork(alarm)
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Reminder item default name", shadowOf(notification).contentTitle)
    }

    /** The job AlarmReceiver enqueued is run as the system's job scheduler would (Robolectric's keeps it pending). */
    private fun runEnqueuedWork(intent: Intent) {
        val service = Robolectric.buildService(AlarmService::class.java).create().get()
        AlarmService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(service, intent)
        Host.waitUntil(1) { false }
    }
}
