package com.fendazo.camera.cameraConfig

/**
 * Interface for mapping a CaptureRequest key to its name
 */
interface CaptureRequestKeyMapping<T> {
    val keyName: String
}
