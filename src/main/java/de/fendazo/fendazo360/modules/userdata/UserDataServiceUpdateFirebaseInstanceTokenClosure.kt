/*
 * Adapts a patch-user response callback to a Boolean that is true only when the response is
 * non-null and carries userData; the handling result is ignored.
 */
package de.fendazo.fendazo360.modules.userdata

import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.modules.login.network.PatchUserResponse

internal class UserDataServiceUpdateFirebaseInstanceTokenClosure(
    private val onResult: (Boolean) -> Unit,
) : (ERequestHandlingResult, PatchUserResponse?) -> Unit {

    override fun invoke(result: ERequestHandlingResult, response: PatchUserResponse?) {
        onResult(response?.userData != null)
    }
}
