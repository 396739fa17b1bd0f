/*
 * Deferred step that passes the stored OAuth token response to LoginService.handleLoginSuccess.
 * The response must be non-null when this is invoked, because it is asserted with !!.
 */
package de.fendazo.fendazo360.modules.login.service

import android.content.Context
import com.fendazo.sdk.modules.login.network.PostOAuthAccessTokenResponse

internal class LoginServicePerformLoginRequestClosure1x1(
    private val context: Context,
    private val response: PostOAuthAccessTokenResponse?,
    private val callback: (LoginService.ELoginResult) -> Unit
) : () -> Unit {
    
    override fun invoke() {
        LoginService.handleLoginSuccess(context, response!!, callback)
    }
}
