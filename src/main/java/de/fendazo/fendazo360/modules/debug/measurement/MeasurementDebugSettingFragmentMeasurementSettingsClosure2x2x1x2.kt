/*
 * Wraps the camera settings view model as a (String) -> Unit function that passes each new camera
 * ID on unchanged.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import de.fendazo.fendazo360.modules.debug.measurement.viewModel.CameraSettingsViewModel

internal class MeasurementDebugSettingFragmentMeasurementSettingsClosure2x2x1x2(
    private val cameraSettingsViewModel: CameraSettingsViewModel,
) : (String) -> Unit {
    override fun invoke(newCameraId: String) {
        cameraSettingsViewModel.updateCameraId(newCameraId)
    }
}
