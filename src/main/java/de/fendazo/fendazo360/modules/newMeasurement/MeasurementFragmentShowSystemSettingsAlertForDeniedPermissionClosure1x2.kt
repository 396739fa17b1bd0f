/*
 * The right (settings) action of the denied-camera-permission alert. When invoked, it opens the
 * app's details page in the system settings through the fragment's navigation activity.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import de.fendazo.fendazo360.core.ui.extensions.openAppDetailsSettings
import de.fendazo.fendazo360.core.ui.toNavigationActivity

internal class MeasurementFragmentShowSystemSettingsAlertForDeniedPermissionClosure1x2(
    private val fragment: MeasurementFragment,
) : () -> Unit {
    override fun invoke() {
        openSystemSettings()
    }

    private fun openSystemSettings() {
        fragment.toNavigationActivity().openAppDetailsSettings()
    }
}
