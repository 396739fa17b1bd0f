package de.fendazo.fendazo360.modules.newMeasurement

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

/**
 * Provides the view model store for the measurement result lights screen.
 */
class MeasurementResultLightsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val lazy: Lazy<NavBackStackEntry>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
