/*
 * Calls registerUser on the captured view model with the captured voucher, which may be null.
 */
package de.fendazo.fendazo360.modules.registration.ui

internal class RegistrationViewModelRegisterUserClosure1x1(
    private val model: RegistrationViewModel,
    private val voucher: String?,
) : () -> Unit {
    override fun invoke() {
        model.registerUser(voucher = voucher)
    }
}
