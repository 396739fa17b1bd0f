package com.fendazo.camera.cameraController

/**
 * Describes one camera frame: capture time (ms) and its size in pixels.
 */
class FrameInformation(private val timestampMillis: Long, private val width: Int, private val height: Int) {
    fun getTimestampMillis(): Long = timestampMillis

    fun getWidth(): Int = width

    fun getHeight(): Int = height
}
