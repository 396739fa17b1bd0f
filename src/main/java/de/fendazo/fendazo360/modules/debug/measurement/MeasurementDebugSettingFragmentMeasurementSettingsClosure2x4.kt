package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import de.fendazo.fendazo360.modules.debug.compose.shareFileDebugEntry
import de.fendazo.fendazo360.modules.debug.compose.shareMultipleFilesDebugEntry
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.FrameRecorderViewModel
import java.io.File

internal class MeasurementDebugSettingFragmentMeasurementSettingsClosure2x4(
    private val model: FrameRecorderViewModel,
    private val files: List<File>
) : Function2<Composer, Int, Unit> {
    @Composable
    fun renderRecordingFiles(
        `$composer`: Composer,
        `$changed`: Int
    ) {
        if (`$changed` and 11 == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1332011265, `$changed`, -1, "de.fendazo.fendazo360.modules.debug.measurement.MeasurementSettings.<anonymous>.<anonymous> (MeasurementDebugSettingFragment.kt:211)")
            }

            shareMultipleFilesDebugEntry(files, model::deleteAllMeasurementRecordings, "All files", `$composer`, 392)

            for (file in files) {
                shareFileDebugEntry(file, model::deleteMeasurementFile, `$composer`, 8, 0)
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderRecordingFiles(p1, p2)
    }
}
