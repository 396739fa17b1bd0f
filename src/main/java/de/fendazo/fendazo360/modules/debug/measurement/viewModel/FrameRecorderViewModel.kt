/*
 * Holds the frame-recording debug screen state: the recording switch, the username for recordings
 * and the list of recorded frame files. The switch and the username are written to SharedPrefsUtil
 * on every set, then to their flows. The file list is re-read only after a delete, so files
 * written elsewhere show up only after the next delete or in a new instance.
 */
package de.fendazo.fendazo360.modules.debug.measurement.viewModel

import android.content.Context

import androidx.lifecycle.ViewModel

import de.fendazo.fendazo360.core.extensions.app.getFrameRecordings
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil
import de.fendazo.sharedlogic.FendazoApplication

import java.io.File

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FrameRecorderViewModel : ViewModel() {

    /**
     * Looked up on each call rather than stored in a field.
     */
    private fun appContext(): Context = FendazoApplication.getAppContext()

    private val _recording = MutableStateFlow(SharedPrefsUtil.isRecordingMeasurements())
    val recording = _recording.asStateFlow()

    private val _username = MutableStateFlow(SharedPrefsUtil.getRecordMeasurementsUsername())
    val username = _username.asStateFlow()

    private val _frameFiles = MutableStateFlow(appContext().getFrameRecordings())
    val frameFiles = _frameFiles.asStateFlow()

    fun deleteAllFrameRecordings() {
        // deleteRecursively removes plain files and whole directories alike; its result is
        // ignored, so the reload shows whatever was actually removed.
        appContext().getFrameRecordings().forEach { it.deleteRecursively() }
        _frameFiles.value = appContext().getFrameRecordings()
    }
    fun deleteFile(file: File) {
        file.deleteRecursively()
        _frameFiles.value = appContext().getFrameRecordings()
    }

    fun setUsername(username: String) {
        SharedPrefsUtil.setRecordMeasurementsUsername(username)
        _username.value = username
    }

    fun setRecording(recording: Boolean) {
        SharedPrefsUtil.setRecordMeasurements(recording)
        _recording.value = recording
    }
}
