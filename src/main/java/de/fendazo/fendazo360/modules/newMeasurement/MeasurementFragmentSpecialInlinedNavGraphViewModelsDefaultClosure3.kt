/*
 * Supplies creation extras: the producer's result when a producer is given, otherwise the back
 * stack entry's default extras. Only the fallback resolves the lazy entry.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class MeasurementFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazyBackStackEntry: Lazy<NavBackStackEntry>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: lazyBackStackEntry.value.defaultViewModelCreationExtras
}
