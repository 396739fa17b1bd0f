package com.fendazo.camera.cameraController

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.util.Size
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executors

/**
 * CameraX implementation: binds a preview to [surfaceProvider] and an RGBA image analysis of [previewSize].
 */
@SuppressLint("UnsafeOptInUsageError")
class CameraXController(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private var cameraId: String,
    private val previewSize: Size,
    listener: CameraControllerListener,
    private val surfaceProvider: Preview.SurfaceProvider,
) : CameraController(context, listener) {
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null

    init {
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener({
            try {
                cameraProvider = providerFuture.get()
                dispatchCameraOpened(cameraId)
            } catch (e: Exception) {
                dispatchCameraError(e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    override fun startPreview() {
        val provider = cameraProvider ?: return
        val captureCallback = object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureCompleted(s: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                dispatchCaptureCompleted(result)
            }
        }
        val previewBuilder = Preview.Builder()
        Camera2Interop.Extender(previewBuilder).setSessionCaptureCallback(captureCallback)
        val preview = previewBuilder.build().also { it.setSurfaceProvider(surfaceProvider) }
        val analysis = ImageAnalysis.Builder()
            .setTargetResolution(previewSize)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .build()
        analysis.setAnalyzer(analysisExecutor) { image ->
            val frameInformation = FrameInformation(System.currentTimeMillis(), image.width, image.height)
            val frameData = image.toRgba()
            image.close()
            dispatchFrame(frameInformation, frameData)
        }
        val selector = CameraSelector.Builder()
            .addCameraFilter { infos -> infos.filter { Camera2CameraInfo.from(it).cameraId == cameraId } }
            .build()
        try {
            provider.unbindAll()
            camera = provider.bindToLifecycle(lifecycleOwner, selector, preview, analysis)
            updateCaptureRequest()
        } catch (e: Exception) {
            dispatchCameraError(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun updateCaptureRequest() {
        val cameraControl = camera?.cameraControl ?: return
        val options = CaptureRequestOptions.Builder()
        captureRequestParameters.forEach { (key, value) -> options.setCaptureRequestOption(key as CaptureRequest.Key<Any>, value) }
        Camera2CameraControl.from(cameraControl).setCaptureRequestOptions(options.build())
    }

    override fun getCameraId(): String? = cameraId

    override fun setCameraId(cameraId: String) {
        cameraProvider?.unbindAll()
        camera = null
        this.cameraId = cameraId
        dispatchCameraOpened(cameraId)
    }

    override fun close() {
        cameraProvider?.unbindAll()
        camera = null
        analysisExecutor.shutdown()
    }
}

/** Copies the RGBA_8888 plane without row padding. */
private fun ImageProxy.toRgba(): ByteArray {
    val plane = planes[0]
    val buffer = plane.buffer
    val rowLength = width * 4
    val rgba = ByteArray(rowLength * height)
    for (row in 0 until height) {
        buffer.position(row * plane.rowStride)
        buffer.get(rgba, row * rowLength, rowLength)
    }
    return rgba
}
