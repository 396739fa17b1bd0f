/*
 * Error path after login. It logs out through LoginService.logout, and once logout completes it
 * reports ABORTED_ON_NETWORK_ERROR. If showErrorAlert is true, a server communication alert is
 * shown first, and the result is reported from that alert's completion lambda.
 */
package de.fendazo.fendazo360.modules.login.service

import android.content.Context
import de.fendazo.fendazo360.core.alerts.AlertHelper2

internal class LoginServiceHandleLoginSuccessErrorHandlingClosure(
    private val context: Context,
    private val callback: (LoginService.ELoginResult) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(showErrorAlert: Boolean) {
        LoginService.logout(context) {
            if (showErrorAlert) {
                AlertHelper2.showServerCommunicationError(context) {
                    callback(LoginService.ELoginResult.ABORTED_ON_NETWORK_ERROR)
                }
            } else {
                callback(LoginService.ELoginResult.ABORTED_ON_NETWORK_ERROR)
            }
        }
    }
}
