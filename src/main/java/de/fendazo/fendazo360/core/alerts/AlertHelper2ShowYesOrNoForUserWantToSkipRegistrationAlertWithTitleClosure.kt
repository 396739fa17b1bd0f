/*
 * Sets a fixed localized title, message and yes/no labels on an Anko alert builder, all taken from
 * SyncIds. The alert is marked non-cancelable. Each button's click runs only its own callback, so
 * the caller decides what the answer does.
 */
package de.fendazo.fendazo360.core.alerts

import android.content.DialogInterface

import de.fendazo.fendazo360.core.wording.models.SyncIds

import org.jetbrains.anko.AlertBuilder

// Alert content asking whether to skip registration
class AlertHelper2ShowYesOrNoForUserWantToSkipRegistrationAlertWithTitleClosure(
        val noCallback: () -> Unit,
        val yesCallback: () -> Unit): (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) = buildAlert(alert)

    fun buildAlert(alert: AlertBuilder<DialogInterface>) {

        alert.title = SyncIds.REGISTRATION_ALERT_TITLE_USER_WANT_TO_SKIP_REGISTRATION.localizedText
        alert.message = SyncIds.REGISTRATION_ALERT_MESSAGE_USER_WANT_TO_SKIP_REGISTRATION.localizedText
        // The dialog only closes through a button, so one of the two callbacks handles every
        // choice the user makes.
        alert.isCancelable = false

        alert.negativeButton(
                SyncIds.REGISTRATION_ALERT_BUTTON_NO_USER_WANT_TO_SKIP_REGISTRATION.localizedText) {
            noCallback()
        }
        alert.positiveButton(
                SyncIds.REGISTRATION_ALERT_BUTTON_YES_USER_WANT_TO_SKIP_REGISTRATION.localizedText) {
            yesCallback()
        }

    }
}
