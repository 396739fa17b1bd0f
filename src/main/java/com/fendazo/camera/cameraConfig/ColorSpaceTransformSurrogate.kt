/*
 * Stores a ColorSpaceTransform as a serializable list of integers and rebuilds the camera2 object
 * from that list.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.params.ColorSpaceTransform
import kotlinx.serialization.Serializable

@Serializable
data class ColorSpaceTransformSurrogate(
    val elements: List<Int>
) : Surrogate<ColorSpaceTransform> {
    init {
        // Any list with fewer than nine entries is rejected here with an IllegalArgumentException.
        require(elements.size >= 9)
    }

    /**
     * Converts the surrogate back into the actual object
     */
    fun toColorSpaceTransform(): ColorSpaceTransform {
        return ColorSpaceTransform(elements.toIntArray())
    }
}
