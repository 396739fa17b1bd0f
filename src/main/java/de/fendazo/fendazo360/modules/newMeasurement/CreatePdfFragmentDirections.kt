/*
 * Navigation directions for the PDF creation screen. Its only action leads to the result lights
 * screen, and ActionOnlyNavDirections carries just that action id with no arguments.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fendazo.heartbeats.R

@StabilityInferred(parameters = 0)
class CreatePdfFragmentDirections private constructor() {
    companion object {
        fun toResultLightsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_createPdfFragment_to_resultLightsFragment)
    }
}
