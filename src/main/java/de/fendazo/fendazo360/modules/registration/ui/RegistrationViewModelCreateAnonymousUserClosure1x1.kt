/*
 * Casts the stored model to RegistrationViewModel on each call, so a null model or one of another
 * type makes invoke throw.
 */
package de.fendazo.fendazo360.modules.registration.ui

// Bound reference to RegistrationViewModel.createAnonymousUser.
internal class RegistrationViewModelCreateAnonymousUserClosure1x1(
    private val model: Any?,
) : () -> Unit {
    override fun invoke() {
        (model as RegistrationViewModel).createAnonymousUser()
    }
}
