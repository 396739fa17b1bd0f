/*
 * Supplies CreationExtras for a view model, preferring a factory given by the caller and otherwise
 * falling back to the navigation back stack entry's defaults.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

/**
 * Provides creation extras for the measurement result lights view model.
 */
class MeasurementResultLightsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    private val function: (() -> CreationExtras)?,
    private val lazy: Lazy<NavBackStackEntry>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        function?.let {
            return it.invoke() ?: lazy.value.defaultViewModelCreationExtras
        }

        // Reached only when no factory was given.
        return lazy.value.defaultViewModelCreationExtras
    }
}
