/*
 * Looks up the back stack entry of the graph with the given id through the fragment's
 * NavController. getBackStackEntry throws IllegalArgumentException if that graph is not on the
 * back stack.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class MeasurementFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(
    private val fragment: Fragment,
    private val graphId: Int,
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(graphId)
}
