@file:JvmName("FrameRecording_localStorageKt")

package de.fendazo.fendazo360.core.extensions.app

import android.content.Context
import com.fendazo.camera.FrameRecorder
import java.io.File

private fun Context.frameRecordingsDir() = File(filesDir, "frameRecordings")

/** Moves the recorded frames into a new folder of the app's frame recordings; returns that folder. */
fun FrameRecorder.saveToLocalStorage(context: Context): File =
    writeTo(File(context.frameRecordingsDir(), System.currentTimeMillis().toString()))

/** The stored frame recordings (one folder each). */
fun Context.getFrameRecordings(): List<File> = frameRecordingsDir().listFiles()?.toList() ?: emptyList()
