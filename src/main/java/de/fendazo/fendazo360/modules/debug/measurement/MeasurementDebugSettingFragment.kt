/*
 * Shows a Compose debug screen for measurement settings, backed by three fragment-scoped view
 * models. The fragment supplies those view models and a navigation callback to the
 * MeasurementSettings composable, which reads each setting as state and sends user edits back
 * through the view models' update methods. Leaving the screen saves the measurement settings
 * through onPause. The "Show Camera2 config" action serializes the camera view model's current
 * Camera2Config to JSON and opens a preview fragment with that string. A small Resolution
 * extension formats a width and height as text.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.text.input.KeyboardType
import androidx.fragment.app.viewModels
import com.fendazo.camera.cameraConfig.Camera2Config
import com.fendazo.camera.cameraConfig.Resolution
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.debug.compose.TextInputDebugEntry
import de.fendazo.fendazo360.modules.debug.compose.ToggleDebugEntry
import de.fendazo.fendazo360.modules.debug.compose.debugSettingsScreen
import de.fendazo.fendazo360.modules.debug.compose.debugSettingsSection
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.CameraSettingsViewModel
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.FrameRecorderViewModel
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.MeasurementSettingsViewModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Hosts the settings screen; the viewModels delegates tie each view model to this fragment, so
 * they are created on first access and reused for the fragment's lifetime.
 */
class MeasurementDebugSettingFragment : ComposeBaseFragment() {

    private val measurementSettingsViewModel by viewModels<MeasurementSettingsViewModel>()
    private val cameraSettingsViewModel by viewModels<CameraSettingsViewModel>()
    private val frameRecorderViewModel by viewModels<FrameRecorderViewModel>()
    /**
     * Pretty printing makes the config string passed to the preview fragment indented and
     * multi-line rather than one compact line.
     */
    private val json: Json = Json { prettyPrint = true }

    /**
     * Takes a snapshot of camera2Config at click time, encodes it with the Camera2Config
     * serializer looked up from this Json's module, and replaces the current content fragment with
     * the preview. Changes made to the view model afterwards do not reach the preview already
     * opened.
     */
    private fun handleShowCamera2ConfigClicked() {
        toNavigationActivity().replaceContentFragment(
            fragment = Camera2ConfigPreviewOverlayFragment
                .newInstance(
                    camera2ConfigJsonString = json.encodeToString(
                        serializer = json.serializersModule.serializer<Camera2Config>(),
                        value = cameraSettingsViewModel.camera2Config
                    )
                )
        )
    }

    /**
     * Only the measurement settings are saved here, on every pause; nothing in this method saves
     * the camera or frame recorder view models.
     */
    override fun onPause() {
        super.onPause()

        measurementSettingsViewModel.saveSettings()
    }

    /**
     * Hands the screen a bound method reference, so clicks in the composable run navigation on
     * this fragment instance.
     */
    @Composable
    override fun FragmentContent() {
        MeasurementSettings(
            cameraViewModel = cameraSettingsViewModel,
            measurementSettingsViewModel = measurementSettingsViewModel,
            frameRecorderViewModel = frameRecorderViewModel,
            onShowCamera2ConfigClicked = ::handleShowCamera2ConfigClicked
        )
    }
}

/**
 * Keeps no state of its own: each collectAsState call subscribes to a view model flow and
 * recomposes the entry when that value changes.
 */
@Composable
fun MeasurementSettings(
    cameraViewModel: CameraSettingsViewModel,
    measurementSettingsViewModel: MeasurementSettingsViewModel,
    frameRecorderViewModel: FrameRecorderViewModel,
    onShowCamera2ConfigClicked: () -> Unit,
) {
    // Reset calls resetToDefaults on the measurement settings view model only; this callback does
    // not touch the camera and frame recorder view models.
    debugSettingsScreen(
        title = "Measurement Settings",
        onResetClicked = { measurementSettingsViewModel.resetToDefaults() },
    ) {
        debugSettingsSection("General") {
            // KeyboardType.Number only selects the soft keyboard layout. Whatever text arrives is
            // passed to the update method as it is, and the same holds for the two duration
            // entries below.
            TextInputDebugEntry(
                label = "Calibration Duration (milliseconds)",
                keyboardType = KeyboardType.Number,
                value = measurementSettingsViewModel.calibrationDuration.collectAsState().value,
                onTextChanged = measurementSettingsViewModel::updateCalibrationDuration,
            )
            TextInputDebugEntry(
                label = "Short measurement duration",
                keyboardType = KeyboardType.Number,
                value = measurementSettingsViewModel.shortDuration.collectAsState().value,
                onTextChanged = measurementSettingsViewModel::updateShortDuration,
            )
            TextInputDebugEntry(
                label = "Full measurement duration",
                keyboardType = KeyboardType.Number,
                value = measurementSettingsViewModel.fullDuration.collectAsState().value,
                onTextChanged = measurementSettingsViewModel::updateFullDuration,
            )
            ToggleDebugEntry(
                text = "Always show camera preview",
                description = "This will prevent the camera preview-view in the measurement screen to be hidden when measurement begins. (Hence will always be visible.)",
                checked = measurementSettingsViewModel.alwaysShowCameraPreview.collectAsState().value,
                onCheckedChanged = measurementSettingsViewModel::updateAlwaysShowCameraPreview,
            )
            ToggleDebugEntry(
                text = "Use start button",
                description = "When activated will show a start button in the measurement screen and disable the finger detector. This also means that measurements will not abort when the finger is removed from the lens during active measurement.",
                checked = measurementSettingsViewModel.useStartButton.collectAsState().value,
                onCheckedChanged = measurementSettingsViewModel::updateUseStartButton,
            )
            ToggleDebugEntry(
                text = "Use legacy Measurement",
                description = "Whether to use new neView or the old (legacy) implementation of measurement.",
                checked = measurementSettingsViewModel.legacyMeasurement.collectAsState().value,
                onCheckedChanged = measurementSettingsViewModel::updateLegacyMeasurement,
            )
            ToggleDebugEntry(
                text = "Use CameraX Api",
                description = "If set to true, will use CameraX Api for measurement. Otherwise will use Camera2 Api.",
                checked = measurementSettingsViewModel.cameraApi.collectAsState().value,
                onCheckedChanged = measurementSettingsViewModel::updateCameraApi,
            )
            ToggleDebugEntry(
                text = "Show rgb sum graph",
                description = "If enabled will plot a graph of the recorded rgb sums. Does NOT work for the legacy measurement.",
                checked = measurementSettingsViewModel.showRgbSumGraph.collectAsState().value,
                onCheckedChanged = measurementSettingsViewModel::updateShowRgbSumGraph,
            )
        }
        // Rendering is delegated to a helper built from the Camera2 config callback and the camera
        // view model, so the preview button and the override entries share one view model.
        debugSettingsSection("Camera Config Overrides") {
            MeasurementDebugSettingFragmentMeasurementSettingsClosure2x2(onShowCamera2ConfigClicked, cameraViewModel).renderCameraSettings()
        }
        debugSettingsSection("Frame Recorder") {
            MeasurementDebugSettingFragmentMeasurementSettingsClosure2x3(frameRecorderViewModel).renderRecordingSettings()
        }
        // The list is collected on every composition, but the section is shown only while it holds
        // at least one recording. An empty list removes the whole section.
        val recordings = frameRecorderViewModel.frameFiles.collectAsState().value
        if (recordings.isNotEmpty()) {
            debugSettingsSection("Measurement Recordings") {
                MeasurementDebugSettingFragmentMeasurementSettingsClosure2x4(frameRecorderViewModel, recordings).renderRecordingFiles()
            }
        }
    }
}

/**
 * Public entry point that delegates to the private toSizeString, so callers outside this file get
 * the same text format.
 */
fun Resolution.formatResolution(): String {
    return this.toSizeString()
}

/**
 * Joins width and height with an "x"; a resolution of width 1920 and height 1080 becomes
 * "1920x1080".
 */
private fun Resolution.toSizeString(): String {
    return "${this.width}x${this.height}"
}
