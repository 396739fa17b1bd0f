/*
 * Adapts email-confirmation dialog callbacks. A submitted address goes to
 * LoginService.handleEmailConfirmation with the stored reason, and deactivation does nothing.
 */
package de.fendazo.fendazo360.modules.login.service

import android.content.Context

import androidx.fragment.app.FragmentManager

import de.fendazo.fendazo360.modules.login.ui.EmailConfirmationDialog

class LoginServiceShowEmailConfirmationDialogClosure internal constructor(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val reason: LoginService.EConfirmEmailReason,
    private val onResult: (LoginService.EConfirmEmailResult) -> Unit
) : EmailConfirmationDialog.IEmailConfirmationCallbacks {
    /**
     * Cancelling is reported the same way as a network abort, so callers cannot tell the two
     * apart.
     */
    override fun onCancel() {
        onResult(LoginService.EConfirmEmailResult.ABORTED_ON_NETWORK_ERROR)
    }

    override fun onDeactivate() { }

    override fun onMailSubmitted(newMail: String) {
        LoginService.handleEmailConfirmation(context, fragmentManager, newMail, reason, onResult)
    }
}
