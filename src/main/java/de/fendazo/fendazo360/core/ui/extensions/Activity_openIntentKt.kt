package de.fendazo.fendazo360.core.ui.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import de.fendazo.fendazo360.core.ui.compose.extensions.requireNavigationActivity

/**
 * Navigates to the app settings for the receiver App
 *
 * @receiver the Activity to launch the settings from
 */
fun Activity.openAppDetailsSettings() {
    Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", requireNavigationActivity().packageName, null)
    }.also {
        startActivity(it)
    }
}
