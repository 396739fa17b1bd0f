package de.fendazo.fendazo360.modules.registration.ui

// Value change handler that ignores the new value.
internal object RegistrationFragmentRegistrationScreenClosure4 : (String) -> Unit {
    override fun invoke(it: String) {}
}
