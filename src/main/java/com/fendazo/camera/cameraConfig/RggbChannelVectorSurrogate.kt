/*
 * Keeps the red, two green and blue gains of a camera2 RggbChannelVector as plain serializable
 * floats and rebuilds the vector.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.params.RggbChannelVector
import kotlinx.serialization.Serializable

@Serializable
data class RggbChannelVectorSurrogate(
    val red: Float,
    val greenEven: Float,
    val greenOdd: Float,
    val blue: Float,
) : Surrogate<RggbChannelVector> {
    fun toRggbChannelVector(): RggbChannelVector {
        return RggbChannelVector(red, greenEven, greenOdd, blue)
    }
}
