/*
 * Completes a login that needs an email address. The submitted address is written into the
 * request's newEmail, the same request is sent again, and the result is passed on. Cancelling
 * reports ABORTED_ON_NETWORK_ERROR.
 */
package de.fendazo.fendazo360.modules.login.service

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.fendazo.sdk.modules.login.network.PostOAuthAccessTokenRequest

import de.fendazo.fendazo360.modules.login.ui.EmailConfirmationDialog

class LoginServiceShowEmailRequiredForRequestClosure internal constructor(
    private val request: PostOAuthAccessTokenRequest,
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val email: String,
    private val onResult: (LoginService.ELoginResult) -> Unit
): EmailConfirmationDialog.IEmailConfirmationCallbacks  {
    override fun onCancel() {
        onResult(LoginService.ELoginResult.ABORTED_ON_NETWORK_ERROR)
    }

    override fun onDeactivate() { }

    override fun onMailSubmitted(newMail: String) {
        // repeat request with additional mail data
        request.requestData.newEmail = newMail
        LoginService.performLoginRequest(context, fragmentManager, request, email) {
            // For example, submitting an address and getting SUCCESS yields NEW_EMAIL_SET with
            // newEmail set to that address. Any other result is forwarded unchanged.
            onResult(if (it == LoginService.ELoginResult.SUCCESS) LoginService.ELoginResult.NEW_EMAIL_SET().apply { newEmail = newMail } else it)
        }
    }
}
