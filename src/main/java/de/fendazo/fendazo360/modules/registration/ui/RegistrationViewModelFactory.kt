/*
 * Supplies RegistrationViewModel instances bound to one input policy; whichever class is
 * requested, create builds a RegistrationViewModel and casts it to T.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fendazo.sdk.core.models.EInputPolicy

internal class RegistrationViewModelFactory(private val inputPolicy: EInputPolicy) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RegistrationViewModel(inputPolicy) as T
    }
}
