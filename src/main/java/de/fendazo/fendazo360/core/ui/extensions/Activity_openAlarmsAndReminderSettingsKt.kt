package de.fendazo.fendazo360.core.ui.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
import androidx.annotation.RequiresApi
import de.fendazo.fendazo360.core.ui.compose.extensions.requireNavigationActivity

/**
 * Navigates to the system settings for reminders and alarms.
 *
 * @receiver the Activity to launch the settings from
 */
@RequiresApi(Build.VERSION_CODES.S)
fun Activity.openAlarmsAndReminderSettings() {
    Intent(ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
        data = Uri.fromParts("package", requireNavigationActivity().packageName, null)
    }.also {
        startActivity(it)
    }
}
