/*
 * Wraps the measurement disturber screen in a card overlay. The companion's invoke stores a
 * measurement type in this fragment's arguments. createContentFragment reads that type back and
 * copies it into the arguments of the content fragment it builds.
 */
package de.fendazo.fendazo360.modules.measurement.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import de.fendazo.fendazo360.core.ui.CardOverlayFragment
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType

class MeasurementWithCardioFinderDisturberCardOverlayFragment : CardOverlayFragment() {

    /**
     * Any value other than an EMeasurementType, including a missing key, makes
     * requireNotNull(null) throw IllegalArgumentException with this message.
     */
    private fun Bundle.readMeasurementType() = when (val argument = getSerializable(argMeasurementType)) {
        is EMeasurementType -> argument
        else -> requireNotNull(null) { "Argument $argMeasurementType required." }
    }

    val measurementType: EMeasurementType
        get() {
            return requireArguments().readMeasurementType()
        }

    /**
     * Passes the type on under the same key, which the content fragment reads with its own literal
     * "argMeasurementType".
     */
    override fun createContentFragment(): MeasurementWithCardioFinderDisturberFragment = MeasurementWithCardioFinderDisturberFragment().apply {
        arguments = bundleOf(argMeasurementType to measurementType)
    }

    companion object {
        private const val argMeasurementType = "argMeasurementType"

        operator fun invoke(measurementType: EMeasurementType): MeasurementWithCardioFinderDisturberCardOverlayFragment {
            return MeasurementWithCardioFinderDisturberCardOverlayFragment().apply {
                arguments = bundleOf(argMeasurementType to measurementType)
            }
        }
    }
}
