package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import de.fendazo.fendazo360.modules.debug.compose.textInputDebugEntry
import de.fendazo.fendazo360.modules.debug.compose.toggleDebugEntry
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.FrameRecorderViewModel

internal class MeasurementDebugSettingFragmentMeasurementSettingsClosure2x3(
    private val model: FrameRecorderViewModel
) : Function2<Composer, Int, Unit> {
    @Composable
    fun renderRecordingSettings(
        `$composer`: Composer,
        `$changed`: Int
    ) {
        if (`$changed` and 11 == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(798903644, `$changed`, -1, "de.fendazo.fendazo360.modules.debug.measurement.MeasurementSettings.<anonymous>.<anonymous> (MeasurementDebugSettingFragment.kt:188)")
            }

            val isRecordingActive = collectAsState(model.frameRecorderEnabled(), null, `$composer`, 8, 1).value
            toggleDebugEntry(
                "Record Measurements",
                isRecordingActive,
                model::updateFrameReorderEnabled,
                "When activated will record the video data of every measurement to file," + "in a specialized format. This should be used with caution, since these files can" + " get quite large, depending on the selected resolution and duration.",
                `$composer`,
                3078,
                0
            )

            val currentUsername = collectAsState(model.frameRecorderUsername(), null, `$composer`, 8, 1).value
            textInputDebugEntry(
                "username for recordings",
                0,
                currentUsername,
                model::updateFrameRecorderUsername,
                "A name or identifier that will be used in the metadata for every locally" + "stored measurement.",
                `$composer`,
                24582,
                2
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderRecordingSettings(p1, p2)
    }
}
