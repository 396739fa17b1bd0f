/*
 * Supplies the back stack entry's default ViewModelProvider.Factory, resolving the lazy entry the
 * first time it is used.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class MeasurementFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val lazyBackStackEntry: Lazy<NavBackStackEntry>,
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = lazyBackStackEntry.value.defaultViewModelProviderFactory
}
