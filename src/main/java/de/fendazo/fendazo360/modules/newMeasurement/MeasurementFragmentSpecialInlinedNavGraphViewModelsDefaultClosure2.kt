/*
 * Supplies the ViewModelStore of the lazily resolved back stack entry, so view models kept there
 * live as long as that entry.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class MeasurementFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val lazyBackStackEntry: Lazy<NavBackStackEntry>,
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = lazyBackStackEntry.value.viewModelStore
}
