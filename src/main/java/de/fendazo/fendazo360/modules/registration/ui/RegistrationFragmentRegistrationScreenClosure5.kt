package de.fendazo.fendazo360.modules.registration.ui

// Callback that does nothing.
internal object RegistrationFragmentRegistrationScreenClosure5 : () -> Unit {
    override fun invoke() {}
}
