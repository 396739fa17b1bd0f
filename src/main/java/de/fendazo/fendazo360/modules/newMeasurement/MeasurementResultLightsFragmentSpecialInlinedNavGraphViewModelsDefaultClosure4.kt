package de.fendazo.fendazo360.modules.newMeasurement

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

/**
 * Provides the default view model factory for the measurement result lights screen.
 */
class MeasurementResultLightsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val lazy: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = lazy.value.defaultViewModelProviderFactory
}
