/*
 * A function object that reruns RegistrationService.register with the captured registration
 * inputs, so the caller only chooses whether authorization headers are updated on the retry.
 */
package de.fendazo.fendazo360.modules.registration

import android.content.Context
import com.fendazo.sdk.core.models.EInputPolicy

internal class RegistrationServiceRegisterRetryClosure(
    private val context: Context,
    private val username: String?,
    private val inputPolicy: EInputPolicy,
    private val email: String?,
    private val partnerId: String?,
    private val password: String,
    private val callback: (registrationResult: RegistrationService.ERegistrationResult) -> Unit
) : (Boolean) -> Unit {
    /**
     * Each call starts a new register request, and the same callback receives the result of every
     * attempt.
     */
    override fun invoke(updateAuthorizationHeaders: Boolean) {
        RegistrationService.register(context, username, inputPolicy, email, partnerId, password, updateAuthorizationHeaders, callback)
    }
}
