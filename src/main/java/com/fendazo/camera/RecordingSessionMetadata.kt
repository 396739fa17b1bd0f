/*
 * Describes one recording session as plain values that kotlinx.serialization can encode and
 * decode.
 */
package com.fendazo.camera

import kotlinx.serialization.Serializable

@Serializable
data class RecordingSessionMetadata(
    val startDate: String,
    val height: Int,
    val width: Int,
    val calibrationEnd: Long,
    val frames: Int,
    val name: String,
    val device: String,
    val cameraSettings: String,
)
