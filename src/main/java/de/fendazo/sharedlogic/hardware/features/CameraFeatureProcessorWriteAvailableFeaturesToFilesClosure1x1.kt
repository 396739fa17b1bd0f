/*
 * Callable run in an Anko async block. It writes the stored json string to a file under dir, named
 * from the app context info, device brand and model, and the camera name. All three lateinit
 * fields must be set before invoke is called.
 */
package de.fendazo.sharedlogic.hardware.features

import android.os.Build

import de.fendazo.sharedbase.storage.StorageService
import de.fendazo.sharedlogic.FendazoApplication

import java.io.File

import org.jetbrains.anko.AnkoAsyncContext

internal class CameraFeatureProcessorWriteAvailableFeaturesToFilesClosure1x1 : (AnkoAsyncContext<CameraFeatureProcessor>) -> Unit {
    lateinit var dir: File
    lateinit var json: String
    lateinit var features: DeviceFeatures

    override fun invoke(it: AnkoAsyncContext<CameraFeatureProcessor>) {
        val file = File(dir, "fendazo/${FendazoApplication.getContextInfo()}${Build.BRAND}_${Build.MODEL}_${features.mDeviceName}_info.json")
        StorageService.writeToFile(file, json)
    }

}
