/*
 * Lists recorded measurement files. One entry shares the whole list and deletes everything through
 * deleteAllFrameRecordings, then one share entry per file is wired to deleteFile.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.runtime.Composable
import de.fendazo.fendazo360.modules.debug.compose.ShareFileDebugEntry
import de.fendazo.fendazo360.modules.debug.compose.ShareMultipleFilesDebugEntry
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.FrameRecorderViewModel
import java.io.File

internal class MeasurementDebugSettingFragmentMeasurementSettingsClosure2x4(
    private val model: FrameRecorderViewModel,
    private val files: List<File>
) {
    @Composable
    fun renderRecordingFiles() {
        ShareMultipleFilesDebugEntry(files, model::deleteAllFrameRecordings, "All files")

        // An empty list still shows the all-files entry, but no per-file rows.
        for (file in files) {
            ShareFileDebugEntry(file, model::deleteFile)
        }
    }
}
