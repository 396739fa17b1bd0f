/*
 * Supplies the navigation action from the bad-measurement screen to the tutorial, with no
 * arguments.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fendazo.heartbeats.R

/**
 * The private constructor leaves the companion function as the only way to get the action.
 */
class BadMeasurementFragmentDirections private constructor() {
    companion object {
        fun toTutorialFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_badMeasurementFragment_to_tutorialFragment)
    }
}
