package com.fendazo.camera.cameraController

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.fendazo.camera.util.convertYuv420ToNv21
import com.fendazo.camera.util.readRemainingBytes

/**
 * Camera2 implementation: shows the preview on [outputSurface] and delivers YUV frames of [previewSize] as RGBA.
 */
class Camera2Controller(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    listener: CameraControllerListener,
    private val outputSurface: Surface,
    private var cameraId: String,
    previewSize: Size,
) : CameraController(context, listener) {
    private val thread = HandlerThread("Camera2Controller").apply { start() }
    private val handler = Handler(thread.looper)
    private val imageReader = ImageReader.newInstance(previewSize.width, previewSize.height, ImageFormat.YUV_420_888, 2)
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null

    init {
        imageReader.setOnImageAvailableListener({ reader ->
            reader.acquireLatestImage()?.let { image ->
                val frameInformation = FrameInformation(System.currentTimeMillis(), image.width, image.height)
                val frameData = image.toRgba()
                image.close()
                dispatchFrame(frameInformation, frameData)
            }
        }, handler)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) close()
        })
        openCamera()
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        try {
            cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    camera = device
                    dispatchCameraOpened(device.id)
                }

                override fun onDisconnected(device: CameraDevice) {
                    device.close()
                    camera = null
                }

                override fun onError(device: CameraDevice, error: Int) {
                    device.close()
                    camera = null
                    dispatchCameraError(IllegalStateException("Camera ${device.id} error $error"))
                }
            }, handler)
        } catch (e: Exception) {
            dispatchCameraError(e)
        }
    }

    override fun startPreview() {
        val device = camera ?: return
        try {
            device.createCaptureSession(listOf(outputSurface, imageReader.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(captureSession: CameraCaptureSession) {
                    session = captureSession
                    updateCaptureRequest()
                }

                override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                    dispatchCameraError(IllegalStateException("Capture session configuration failed"))
                }
            }, handler)
        } catch (e: Exception) {
            dispatchCameraError(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun updateCaptureRequest() {
        val device = camera ?: return
        val captureSession = session ?: return
        try {
            val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(outputSurface)
            builder.addTarget(imageReader.surface)
            captureRequestParameters.forEach { (key, value) -> builder.set(key as CaptureRequest.Key<Any>, value) }
            captureSession.setRepeatingRequest(builder.build(), object : CameraCaptureSession.CaptureCallback() {
                override fun onCaptureCompleted(s: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                    dispatchCaptureCompleted(result)
                }
            }, handler)
        } catch (e: Exception) {
            dispatchCameraError(e)
        }
    }

    override fun getCameraId(): String? = cameraId

    override fun setCameraId(cameraId: String) {
        closeCamera()
        this.cameraId = cameraId
        openCamera()
    }

    private fun closeCamera() {
        session?.close()
        session = null
        camera?.close()
        camera = null
    }

    override fun close() {
        closeCamera()
        imageReader.close()
        thread.quitSafely()
    }
}

/** Converts a YUV_420_888 image to RGBA_8888 bytes. */
private fun Image.toRgba(): ByteArray {
    val nv21 = convertYuv420ToNv21(
        planes[0].buffer.readRemainingBytes(),
        planes[1].buffer.readRemainingBytes(),
        planes[2].buffer.readRemainingBytes(),
        planes[0].rowStride,
        planes[1].rowStride,
        planes[1].pixelStride,
        width,
        height,
    )
    return nv21ToRgba(nv21, width, height)
}

internal fun nv21ToRgba(nv21: ByteArray, width: Int, height: Int): ByteArray {
    val rgba = ByteArray(width * height * 4)
    val frameSize = width * height
    for (row in 0 until height) {
        for (col in 0 until width) {
            val y = (nv21[row * width + col].toInt() and 0xff) - 16
            val uvIndex = frameSize + (row / 2) * width + (col and 1.inv())
            val v = (nv21[uvIndex].toInt() and 0xff) - 128
            val u = (nv21[uvIndex + 1].toInt() and 0xff) - 128
            val y1192 = 1192 * maxOf(y, 0)
            val out = (row * width + col) * 4
            rgba[out] = ((y1192 + 1634 * v).coerceIn(0, 262143) shr 10).toByte()
            rgba[out + 1] = ((y1192 - 833 * v - 400 * u).coerceIn(0, 262143) shr 10).toByte()
            rgba[out + 2] = ((y1192 + 2066 * u).coerceIn(0, 262143) shr 10).toByte()
            rgba[out + 3] = 0xff.toByte()
        }
    }
    return rgba
}
