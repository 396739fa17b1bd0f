package com.fendazo.camera.cameraController

import android.hardware.camera2.TotalCaptureResult

interface CameraControllerListener {
    /** [frameData] holds the frame as RGBA_8888, 4 bytes a pixel. */
    fun onFrame(frameInformation: FrameInformation, frameData: ByteArray) {}

    fun onCaptureCompleted(result: TotalCaptureResult) {}

    fun onCameraError(error: Exception) {}

    fun onCameraOpened(cameraId: String) {}
}
