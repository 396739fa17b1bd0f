/*
 * Wraps the camera settings view model as a (Boolean) -> Unit function, so a Boolean callback can
 * forward the new override flag directly.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import de.fendazo.fendazo360.modules.debug.measurement.viewModel.CameraSettingsViewModel

internal class MeasurementDebugSettingFragmentMeasurementSettingsClosure2x2x1x1(
    private val cameraSettingsViewModel: CameraSettingsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(newShouldOverride: Boolean) {
        cameraSettingsViewModel.updateShouldOverrideCameraId(newShouldOverride)
    }
}
