/*
 * Fills an Anko alert builder with a yes/no prompt that cannot be cancelled. The title and both
 * button labels are localized SyncIds texts, and the caller supplies the message. The no button
 * runs noCallback and the yes button runs yesCallback.
 */
package de.fendazo.fendazo360.core.alerts

import android.content.DialogInterface

import de.fendazo.fendazo360.core.wording.models.SyncIds

import org.jetbrains.anko.AlertBuilder

// Alert content asking whether to skip the partner ID although one was entered
class AlertHelper2ShowYesOrNoForUserWantToSkipEnterPartnerIdButEnteredPartnerIdAlertWithTitleClosure(
        private val message: String,
        val noCallback: () -> Unit,
        val yesCallback: () -> Unit): (AlertBuilder<DialogInterface>) -> Unit {
    /**
     * Calling the instance as a function has the same effect as calling buildAlert.
     */
    override fun invoke(alert: AlertBuilder<DialogInterface>) = buildAlert(alert)

    fun buildAlert(alert: AlertBuilder<DialogInterface>) {

        alert.title = SyncIds.REGISTRATION_SCREEN_ONBOARDING_ALERT_TITLE_USER_WANT_TO_SKIP_ENTER_PARTNER_ID_BUT_ENTERED_PARTNER_ID.localizedText
        // Unlike the title, the message is not looked up in SyncIds; it is shown exactly as passed
        // in.
        alert.message =  message
        // With cancel off, the back key and taps outside do not dismiss the dialog, so the user
        // has to pick a button.
        alert.isCancelable = false

        alert.negativeButton(
                SyncIds.REGISTRATION_SCREEN_ONBOARDING_ALERT_BUTTON_NO_USER_WANT_TO_SKIP_ENTER_PARTNER_ID_BUT_ENTERED_PARTNER_ID.localizedText) {
            // The button handler's dialog argument is ignored; only the callback runs.
            noCallback()
        }

        alert.positiveButton(
                SyncIds.REGISTRATION_SCREEN_ONBOARDING_ALERT_BUTTON_YES_USER_WANT_TO_SKIP_ENTER_PARTNER_ID_BUT_ENTERED_PARTNER_ID.localizedText) {
            yesCallback()
        }
    }
}
