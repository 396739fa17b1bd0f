/*
 * Singleton handler for the logout request's reply. It ignores both the handling result and the
 * response.
 */
package de.fendazo.fendazo360.modules.login.service

import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.modules.login.network.PostLogoutResponse

internal object LoginServiceHandleLogoutClosure : (ERequestHandlingResult, PostLogoutResponse?) -> Unit {

    override fun invoke(result: ERequestHandlingResult, response: PostLogoutResponse?) {
        // The logout response needs no further handling.
    }
}
