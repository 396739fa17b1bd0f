package com.fendazo.camera

import com.fendazo.camera.cameraController.FrameInformation
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Records raw RGBA frames (one file per frame, named by its timestamp) and the session metadata for debugging.
 * [writeTo] puts the recording and its metadata.json into a directory.
 */
class FrameRecorder {
    class Metadata(val username: String, val deviceDescription: String, val cameraApiImplementation: String)

    private var metadata: Metadata? = null
    private var startTime = 0L
    private var calibrationEnd = 0L
    private var width = 0
    private var height = 0
    private var frameCount = 0

    @Volatile
    private var directory: File? = null

    fun setMetadata(metadata: Metadata) {
        this.metadata = metadata
    }

    fun start(metadata: Metadata) {
        setMetadata(metadata)
        start(System.currentTimeMillis())
    }

    fun start(startTime: Long) {
        this.startTime = startTime
        calibrationEnd = 0L
        frameCount = 0
        directory = File(System.getProperty("java.io.tmpdir"), "frameRecording_$startTime").apply {
            deleteRecursively()
            mkdirs()
        }
    }

    fun addFrame(frameInformation: FrameInformation, frameData: ByteArray) {
        val dir = directory ?: return
        width = frameInformation.getWidth()
        height = frameInformation.getHeight()
        File(dir, "${frameInformation.getTimestampMillis()}.rgba").writeBytes(frameData)
        frameCount++
    }

    /** Marks the end of the calibration (frames before it are not part of the measurement). */
    fun addRecordMuteTimestamp(timestamp: Long) {
        calibrationEnd = timestamp
    }

    /** Moves the recorded frames to [target] and writes metadata.json there; returns [target]. */
    fun writeTo(target: File): File {
        val dir = directory
        target.mkdirs()
        if (dir != null) {
            dir.copyRecursively(target, overwrite = true)
            dir.deleteRecursively()
        }
        directory = null
        val sessionMetadata = RecordingSessionMetadata(
            startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date(startTime)),
            height = height,
            width = width,
            calibrationEnd = calibrationEnd,
            frames = frameCount,
            name = metadata?.username ?: "",
            device = metadata?.deviceDescription ?: "",
            cameraSettings = metadata?.cameraApiImplementation ?: "",
        )
        File(target, "metadata.json").writeText(Json.encodeToString(RecordingSessionMetadataRoot(sessionMetadata)))
        return target
    }
}
