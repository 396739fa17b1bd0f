package de.fendazo.fendazo360.modules.registration

import android.content.Context
import com.fendazo.sdk.core.models.EInputPolicy

internal class RegistrationServiceRegisterRetryClosure(
    private val context: Context,
    private val loginName: String,
    private val inputPolicy: EInputPolicy,
    private val password: String,
    private val voucher: String?,
    private val email: String,
    private val callback: (registrationResult: RegistrationService.ERegistrationResult) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(updateAuthorizationHeaders: Boolean) {
        RegistrationService.instance.register(context, loginName, inputPolicy, password, voucher, email, updateAuthorizationHeaders, callback)
    }
}
