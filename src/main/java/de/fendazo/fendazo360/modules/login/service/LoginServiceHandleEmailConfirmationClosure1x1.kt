package de.fendazo.fendazo360.modules.login.service

import android.content.Context
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.wording.models.SyncIds

/**
 * Shows the check-inbox alert and reports the successful confirmation once it is confirmed
 */
internal class LoginServiceHandleEmailConfirmationClosure1x1(
    private val context: Context,
    private val completion: (LoginService.EConfirmEmailResult) -> Unit,
    private val email: String) : () -> Unit {

    override fun invoke() {
        AlertHelper2.showOkAlert(context, SyncIds.ALERT_MESSAGE_MAIL_CONFIRMATION_CHECK_INBOX.localizedText, EmailConfirmationSuccessAction(completion, email))
    }
}
