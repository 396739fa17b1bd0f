/*
 * Handles the reply to a registration-mail request. It first hides the loading overlay, then hands
 * the result to LoginService.handleRequestResult together with a success closure, a mapping from
 * mail error codes to confirmation dialogs, and the stored retry and abort actions. Each error
 * dialog gets the same email, reason and callback, so it can report back to the original caller.
 */
package de.fendazo.fendazo360.modules.login.service

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.util.exhaustive
import com.fendazo.sdk.modules.registration.confirmation_mails.network.PostRegistrationMailResponse
import com.fendazo.sdk.modules.registration.confirmation_mails.network.models.ERegistrationMailErrorCode
import de.fendazo.fendazo360.modules.login.ui.EmailConfirmationDialog
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

internal class LoginServiceHandleEmailConfirmationClosure(
    private val context: Context,
    private val onRetry: () -> Unit,
    private val onAbort: () -> Unit,
    private val callback: (LoginService.EConfirmEmailResult) -> Unit,
    private val email: String,
    private val fragmentManager: FragmentManager,
    private val reason: LoginService.EConfirmEmailReason
) : (ERequestHandlingResult, PostRegistrationMailResponse?) -> Unit {
    override fun invoke(handlingResult: ERequestHandlingResult, response: PostRegistrationMailResponse?) {
        // The overlay is cleared before the result is handled, so it is already hidden when any
        // alert or dialog from that handling appears.
        GlobalOverlayFactory.setLoading(false)
        LoginService.handleRequestResult(context, handlingResult, response, true, LoginServiceHandleEmailConfirmationClosure1x1(context, callback, email), { error: ERegistrationMailErrorCode ->
            val showDialog: (EmailConfirmationDialog.EType) -> Unit = { type ->
                LoginService.showEmailConfirmationDialog(context, fragmentManager, email, type, reason, callback)
            }

            // The when is used as an expression, so it must cover every ERegistrationMailErrorCode
            // value, and each value needs a dialog type here.
            when (error) {
                ERegistrationMailErrorCode.EMAIL_LINKED_TO_OTHER_USER -> showDialog(EmailConfirmationDialog.EType.MAIL_ALREADY_IN_USE)
                ERegistrationMailErrorCode.INVALID_EMAIL -> showDialog(EmailConfirmationDialog.EType.NO_VALID_MAIL)
            }.exhaustive
        }, onRetry, onAbort)
    }
}
