/*
 * Retry action for email confirmation. Invoking it restarts LoginService.handleEmailConfirmation
 * with the same context, fragment manager, email, reason and callback, so the retried attempt
 * reports to the original caller.
 */
package de.fendazo.fendazo360.modules.login.service

import android.content.Context
import androidx.fragment.app.FragmentManager

internal class LoginServiceHandleEmailConfirmationRetryClosure(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val email: String,
    private val reason: LoginService.EConfirmEmailReason,
    private val callback: (LoginService.EConfirmEmailResult) -> Unit
) : () -> Unit {
    override fun invoke() {
        LoginService.handleEmailConfirmation(context, fragmentManager, email, reason, callback)
    }
}
