/*
 * Renders the recording section of the measurement debug screen from a FrameRecorderViewModel: a
 * toggle bound to its recording flow and a text field bound to its username flow. Each entry reads
 * the current value through collectAsState and passes edits back to the model's setter. The model
 * holds the state, and this composable only mirrors it.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.text.input.KeyboardType
import de.fendazo.fendazo360.modules.debug.compose.TextInputDebugEntry
import de.fendazo.fendazo360.modules.debug.compose.ToggleDebugEntry
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.FrameRecorderViewModel

internal class MeasurementDebugSettingFragmentMeasurementSettingsClosure2x3(
    private val model: FrameRecorderViewModel
) {
    @Composable
    fun renderRecordingSettings() {
        // Reading the flow here recomposes the toggle whenever recording changes, including
        // changes made outside this screen.
        val isRecordingActive = model.recording.collectAsState().value
        ToggleDebugEntry(
            "Record Measurements",
            isRecordingActive,
            model::setRecording,
            "When activated will record the video data of every measurement to file," + "in a specialized format. This should be used with caution, since these files can" + " get quite large, depending on the selected resolution and duration.",
        )

        val currentUsername = model.username.collectAsState().value
        TextInputDebugEntry(
            "username for recordings",
            KeyboardType.Text,
            currentUsername,
            model::setUsername,
            "A name or identifier that will be used in the metadata for every locally" + "stored measurement.",
        )
    }
}
