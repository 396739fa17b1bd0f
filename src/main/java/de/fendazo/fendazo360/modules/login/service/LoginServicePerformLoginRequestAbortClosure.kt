/*
 * Turns a no-argument callback into a login result by always passing ABORTED_ON_NETWORK_ERROR to
 * the wrapped handler.
 */
package de.fendazo.fendazo360.modules.login.service

internal class LoginServicePerformLoginRequestAbortClosure(
    private val onLoginResult: (LoginService.ELoginResult) -> Unit
) : () -> Unit {
    override fun invoke() {
        reportAborted()
    }

    fun reportAborted() {
        onLoginResult(LoginService.ELoginResult.ABORTED_ON_NETWORK_ERROR)
    }
}
