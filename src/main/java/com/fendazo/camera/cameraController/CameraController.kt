package com.fendazo.camera.cameraController

import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import com.fendazo.camera.util.getCameraManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of the camera controllers: keeps the listeners and the capture request overrides.
 * The camera callbacks of the implementations hand every frame to [dispatchFrame].
 */
abstract class CameraController(protected val context: Context, listener: CameraControllerListener) {
    private val listeners = CopyOnWriteArrayList(listOf(listener))
    protected val captureRequestParameters = ConcurrentHashMap<CaptureRequest.Key<*>, Any>()
    protected val cameraManager = getCameraManager(context)

    fun addListener(listener: CameraControllerListener) {
        listeners.add(listener)
    }

    fun <T> setCaptureRequestParameter(key: CaptureRequest.Key<T>, value: T) {
        captureRequestParameters[key] = value as Any
    }

    fun <T> removeCaptureRequestParameter(key: CaptureRequest.Key<T>) {
        captureRequestParameters.remove(key)
    }

    fun getCameraIds(): List<String> = cameraManager.cameraIdList.toList()

    abstract fun getCameraId(): String?

    abstract fun setCameraId(cameraId: String)

    abstract fun startPreview()

    /** Applies the current capture request overrides to the running camera. */
    abstract fun updateCaptureRequest()

    abstract fun close()

    /** Frame path: [frameData] is an RGBA_8888 frame. */
    fun dispatchFrame(frameInformation: FrameInformation, frameData: ByteArray) {
        listeners.forEach { it.onFrame(frameInformation, frameData) }
    }

    protected fun dispatchCaptureCompleted(result: TotalCaptureResult) {
        listeners.forEach { it.onCaptureCompleted(result) }
    }

    protected fun dispatchCameraOpened(cameraId: String) {
        listeners.forEach { it.onCameraOpened(cameraId) }
    }

    protected fun dispatchCameraError(error: Exception) {
        listeners.forEach { it.onCameraError(error) }
    }
}
