package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewmodel.compose.viewModel

import com.fendazo.camera.cameraConfig.Resolution

import de.fendazo.fendazo360.modules.debug.compose.debugSettingsScreen
import de.fendazo.fendazo360.modules.debug.compose.debugSettingsSection
import de.fendazo.fendazo360.modules.debug.compose.textInputDebugEntry
import de.fendazo.fendazo360.modules.debug.compose.toggleDebugEntry
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.CameraSettingsViewModel
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.FrameRecorderViewModel
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.MeasurementSettingsViewModel

@Composable
fun MeasurementSettings(
    cameraViewModel: CameraSettingsViewModel,
    measurementSettingsViewModel: MeasurementSettingsViewModel,
    frameRecorderViewModel: FrameRecorderViewModel = viewModel(),
    onShowCamera2ConfigClicked: () -> Unit,
) {
    debugSettingsScreen(
        title = "Measurement Settings",
        onResetClicked = { measurementSettingsViewModel.resetToDefault() },
    ) {
        debugSettingsSection("General") {
            textInputDebugEntry(
                label = "Calibration Duration (milliseconds)",
                keyboardType = KeyboardType.Number,
                value = measurementSettingsViewModel.calibrationDuration.collectAsState().value,
                onValueChanged = measurementSettingsViewModel::updateCalibrationDuration,
            )
            textInputDebugEntry(
                label = "Short measurement duration",
                keyboardType = KeyboardType.Number,
                value = measurementSettingsViewModel.shortMeasurementDuration.collectAsState().value,
                onValueChanged = measurementSettingsViewModel::updateShortMeasurementDuration,
            )
            textInputDebugEntry(
                label = "Full measurement duration",
                keyboardType = KeyboardType.Number,
                value = measurementSettingsViewModel.fullMeasurementDuration.collectAsState().value,
                onValueChanged = measurementSettingsViewModel::updateFullMeasurementDuration,
            )
            toggleDebugEntry(
                label = "Always show camera preview",
                description = "This will prevent the camera preview-view in the measurement screen to be hidden when measurement begins. (Hence will always be visible.)",
                value = measurementSettingsViewModel.shouldAlwaysShowCameraPreview.collectAsState().value,
                onValueChanged = measurementSettingsViewModel::updateShouldAlwaysShowCameraPreview,
            )
            toggleDebugEntry(
                label = "Use start button",
                description = "When activated will show a start button in the measurement screen and disable the finger detector. This also means that measurements will not abort when the finger is removed from the lens during active measurement.",
                value = measurementSettingsViewModel.useMeasurementStartButton.collectAsState().value,
                onValueChanged = measurementSettingsViewModel::updateUseMeasurementStartButton,
            )
            toggleDebugEntry(
                label = "Use legacy Measurement",
                description = "Whether to use new neView or the old (legacy) implementation of measurement.",
                value = measurementSettingsViewModel.useLegacyMeasurement.collectAsState().value,
                onValueChanged = measurementSettingsViewModel::updateUseLegacyMeasurement,
            )
            toggleDebugEntry(
                label = "Use CameraX Api",
                description = "If set to true, will use CameraX Api for measurement. Otherwise will use Camera2 Api.",
                value = measurementSettingsViewModel.useCameraX.collectAsState().value,
                onValueChanged = measurementSettingsViewModel::updateUseCameraX,
            )
            toggleDebugEntry(
                label = "Show rgb sum graph",
                description = "If enabled will plot a graph of the recorded rgb sums. Does NOT work for the legacy measurement.",
                value = measurementSettingsViewModel.shouldShowRgbSumGraph.collectAsState().value,
                onValueChanged = measurementSettingsViewModel::updateShouldShowRgbSumGraph,
            )
        }
        debugSettingsSection(
            "Camera Config Overrides",
            MeasurementDebugSettingFragmentMeasurementSettingsClosure2x2(onShowCamera2ConfigClicked, cameraViewModel)
        )
        debugSettingsSection(
            "Frame Recorder",
            MeasurementDebugSettingFragmentMeasurementSettingsClosure2x3(frameRecorderViewModel)
        )
        val recordings = frameRecorderViewModel.recordings.collectAsState().value
        if (recordings.isNotEmpty()) {
            debugSettingsSection(
                "Measurement Recordings",
                MeasurementDebugSettingFragmentMeasurementSettingsClosure2x4(frameRecorderViewModel, recordings)
            )
        }
    }
}

fun Resolution.formatResolution(): String {
    return this.toSizeString()
}

private fun Resolution.toSizeString(): String {
    return "${this.width}x${this.height}"
}
