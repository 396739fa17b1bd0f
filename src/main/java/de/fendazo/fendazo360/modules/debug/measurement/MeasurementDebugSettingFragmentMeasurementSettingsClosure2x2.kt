/*
 * Renders the camera section of the measurement debug screen as Compose entries driven by a
 * CameraSettingsViewModel. A button forwards clicks to onShowConfigClick. Each override toggle
 * reads a StateFlow from the model through collectAsState, and its matching selection entry is
 * composed only while that toggle is true. Turning a toggle off therefore hides its picker without
 * clearing the stored override. The resolution controls depend on model.supportedSizes, and while
 * that is null a single placeholder entry is shown instead.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.modules.debug.compose.DebugSettingEntry
import de.fendazo.fendazo360.modules.debug.compose.SelectionDebugEntry
import de.fendazo.fendazo360.modules.debug.compose.ToggleDebugEntry
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.CameraSettingsViewModel

internal class MeasurementDebugSettingFragmentMeasurementSettingsClosure2x2(
    private val onShowConfigClick: () -> Unit,
    private val model: CameraSettingsViewModel
) {
    @Composable
    fun renderCameraSettings() {
        RoundedButton(modifier = Modifier.fillMaxWidth(), onClick = onShowConfigClick, text = "Show Camera2Config")

        // collectAsState subscribes during composition, so a change to this flag recomposes the
        // function and shows or hides the camera id picker below.
        val overrideCameraIdEnabled = model.shouldOverrideCameraId.collectAsState().value
        ToggleDebugEntry(
            "Override camera id (${model.cameraId})",
            overrideCameraIdEnabled,
            MeasurementDebugSettingFragmentMeasurementSettingsClosure2x2x1x1(model),
            "If checked will enable the camera id, provided via the camera config(noted in parentheses) to be overridden.",
        )
        if (overrideCameraIdEnabled) {
            // This is collected only inside the branch, so the selected id is observed just while
            // overriding is on. The label shown comes from describeCamera rather than from the raw
            // id.
            val cameraId = model.selectedCameraId.collectAsState().value
            val label = model.describeCamera(cameraId)
            val availableOverrideCameras = model.cameraIds.toList()

            SelectionDebugEntry(
                "The camera id to be used instead the one provided via camera config.",
                "Camera Id Override:",
                label,
                MeasurementDebugSettingFragmentMeasurementSettingsClosure2x2x1x2(model),
                availableOverrideCameras,
            ) { id: String ->
                Text(model.describeCamera(id))
            }
        }

        val cameraSupportedResolutions = model.supportedSizes.collectAsState().value

        // While supported sizes are null, the resolution toggle and picker are both left out, so
        // nothing here can write a resolution override.
        if (cameraSupportedResolutions == null) {
            DebugSettingEntry(content = ComposableSingletonsMeasurementDebugSettingFragmentKt.lambda1)
        } else {
            val overrideResolutionEnabled = model.shouldOverrideResolution.collectAsState().value
            ToggleDebugEntry(
                "Override resolution (${model.camera2Config.targetResolution.formatResolution()})",
                overrideResolutionEnabled,
                model::updateShouldOverrideResolution,
                "If checked will enable the resolution provided via the camera config (noted in parentheses) to be overwritten. The overwritten value will then be used during measurement.",
            )

            if (overrideResolutionEnabled) {
                val currentOverwriteResolution = model.resolutionOverride.collectAsState().value
                // The label uses the override's toString, while each option in the list is drawn
                // by lambda2.
                val label = currentOverwriteResolution.toString()

                val possibleResolutionValues = cameraSupportedResolutions.toList()

                SelectionDebugEntry(
                    "The resolution to be used insead of the one provided via the camera config.",
                    "Resolution overwrite: ",
                    label,
                    model::updateResolution,
                    possibleResolutionValues,
                    ComposableSingletonsMeasurementDebugSettingFragmentKt.lambda2,
                )
            }
        }
    }
}
