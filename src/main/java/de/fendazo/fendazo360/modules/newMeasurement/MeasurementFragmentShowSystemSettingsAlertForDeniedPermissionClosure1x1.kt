/*
 * The left (cancel) action of the denied-camera-permission alert. When invoked, it calls
 * navigateUp on the fragment's navigation activity.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.toNavigationActivity

internal class MeasurementFragmentShowSystemSettingsAlertForDeniedPermissionClosure1x1(
    private val fragment: MeasurementFragment,
) : () -> Unit {
    override fun invoke() {
        navigateToAppSettings()
    }

    private fun navigateToAppSettings() {
        fragment
            .toNavigationActivity()
            .navigateUp()
    }
}
