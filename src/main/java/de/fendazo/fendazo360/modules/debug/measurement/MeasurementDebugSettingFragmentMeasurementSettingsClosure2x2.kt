package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.modules.debug.compose.SelectionDebugEntry
import de.fendazo.fendazo360.modules.debug.compose.debugSettingEntry
import de.fendazo.fendazo360.modules.debug.compose.toggleDebugEntry
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.CameraSettingsViewModel

internal class MeasurementDebugSettingFragmentMeasurementSettingsClosure2x2(
    private val onShowConfigClick: () -> Unit,
    private val parentChanged: Int,
    private val model: CameraSettingsViewModel
) : Function2<Composer, Int, Unit> {
    @Composable
    fun renderCameraSettings(
        `$composer`: Composer,
        `$changed`: Int
    ) {
        if (`$changed` and 11 == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-2039650597, `$changed`, -1, "de.fendazo.fendazo360.modules.debug.measurement.MeasurementSettings.<anonymous>.<anonymous> (MeasurementDebugSettingFragment.kt:130)")
            }

            RoundedButton(Modifier.fillMaxWidth(), false, onShowConfigClick, 0f, 0L, 0L, "Show Camera2Config", null, `$composer`, this.parentChanged shr 3 and 896 or 1572870, 186)

            `$composer`.startReplaceableGroup(957796327)
            val overrideCameraIdEnabled = collectAsState(model.shouldOverrideCameraId(), null, `$composer`, 8, 1).value
            toggleDebugEntry(
                "Override camera id (${model.configuredCameraId()})",
                overrideCameraIdEnabled,
                MeasurementDebugSettingFragmentMeasurementSettingsClosure2x2x1x1(model),
                "If checked will enable the camera id, provided via the camera config(noted in parentheses) to be overridden.",
                `$composer`,
                3072,
                0
            )
            if (overrideCameraIdEnabled) {
                val cameraId = collectAsState(model.cameraIdOverride(), null, `$composer`, 8, 1).value
                val label = model.cameraLabel(cameraId)
                val availableOverrideCameras = model.availableCameraIds().toList()

                SelectionDebugEntry(
                    "The camera id to be used instead the one provided via camera config.",
                    "Camera Id Override:",
                    label,
                    MeasurementDebugSettingFragmentMeasurementSettingsClosure2x2x1x2(model),
                    availableOverrideCameras,
                    composableLambda(`$composer`, -91870108, true) { id: String, composer: Composer, changed: Int ->
                        // Marks the id as changed unless the caller already reported its state
                        var dirty = changed
                        if (changed and 14 == 0) {
                            dirty = dirty or (if (composer.changed(id)) 4 else 2)
                        }
                        if (dirty and 91 == 18 && composer.skipping) {
                            composer.skipToGroupEnd()
                        } else {
                            if (isTraceInProgress()) {
                                traceEventStart(-91870108, changed, -1, "de.fendazo.fendazo360.modules.debug.measurement.MeasurementSettings.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MeasurementDebugSettingFragment.kt:154)")
                            }
                            Text(model.cameraLabel(id), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534)
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        }
                    },
                    `$composer`,
                    229430,
                    0
                )
            }

            `$composer`.endReplaceableGroup()
            val cameraSupportedResolutions = collectAsState(model.supportedResolutions(), null, `$composer`, 8, 1).value

            if (cameraSupportedResolutions == null) {
                `$composer`.startReplaceableGroup(957797734)
                debugSettingEntry(null, null, `ComposableSingletons$MeasurementDebugSettingFragmentKt`.`lambda-2`, `$composer`, 384, 3)
                `$composer`.endReplaceableGroup()
            } else {
                `$composer`.startReplaceableGroup(957797943)

                val overrideResolutionEnabled = collectAsState(model.shouldOverrideResolution(), null, `$composer`, 8, 1).value
                toggleDebugEntry(
                    "Override resolution (${model.cameraConfig().resolution().formatResolution()})",
                    overrideResolutionEnabled,
                    model::updateShouldOverrideResolution,
                    "If checked will enable the resolution provided via the camera config (noted in parentheses) to be overwritten. The overwritten value will then be used during measurement.",
                    `$composer`,
                    3072,
                    0
                )

                if (overrideResolutionEnabled) {
                    val currentOverwriteResolution = collectAsState(model.resolutionOverride(), null, `$composer`, 8, 1).value
                    val label = currentOverwriteResolution.toString()

                    val possibleResolutionValues = cameraSupportedResolutions.toList()

                    SelectionDebugEntry(
                        "The resolution to be used insead of the one provided via the camera config.",
                        "Resolution overwrite: ",
                        label,
                        model::updateCameraResolutionOverride,
                        possibleResolutionValues,
                        `ComposableSingletons$MeasurementDebugSettingFragmentKt`.`lambda-1`,
                        `$composer`,
                        229430,
                        0
                    )
                }

                `$composer`.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderCameraSettings(p1, p2)
    }
}
