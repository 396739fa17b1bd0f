/*
 * Function object that reports ABORTED_ON_NETWORK_ERROR to the stored email-confirmation callback
 * when invoked.
 */
package de.fendazo.fendazo360.modules.login.service

internal class LoginServiceHandleEmailConfirmationAbortClosure(
    private val callback: (LoginService.EConfirmEmailResult) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(LoginService.EConfirmEmailResult.ABORTED_ON_NETWORK_ERROR)
    }
}
