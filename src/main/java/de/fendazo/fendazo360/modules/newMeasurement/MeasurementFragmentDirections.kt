/*
 * Navigation directions out of the measurement screen. Each function returns an
 * ActionOnlyNavDirections holding only an action id, with no arguments, for the bad measurement,
 * PDF creation, repeat measurement, result lights or tutorial destination. NavController.navigate
 * throws if the current destination has no matching action.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fendazo.heartbeats.R

@StabilityInferred(parameters = 0)
class MeasurementFragmentDirections private constructor() {
    companion object {
        fun toBadMeasurement(): NavDirections =
            ActionOnlyNavDirections(R.id.action_measurementFragment_to_badMeasurementFragment)

        fun toCreatePdf(): NavDirections =
            ActionOnlyNavDirections(R.id.action_measurementFragment_to_createPdfFragment)

        fun toRepeatMeasurement(): NavDirections =
            ActionOnlyNavDirections(R.id.action_measurementFragment_to_repeatMeasurementFragment)

        fun toResultLights(): NavDirections =
            ActionOnlyNavDirections(R.id.action_measurementFragment_to_resultLightsFragment)

        fun toTutorial(): NavDirections =
            ActionOnlyNavDirections(R.id.action_measurementFragment_to_tutorialFragment)
    }
}
