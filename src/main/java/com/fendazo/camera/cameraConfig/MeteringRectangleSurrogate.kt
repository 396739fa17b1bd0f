/*
 * Holds a metering rectangle's five Int fields in a serializable form.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.params.MeteringRectangle
import kotlinx.serialization.Serializable

@Serializable
data class MeteringRectangleSurrogate(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val weight: Int
) : Surrogate<MeteringRectangle> {
    /**
     * Builds a new MeteringRectangle on each call, passing x, y, width, height and weight in
     * constructor order.
     */
    fun toMeteringRectangle(): MeteringRectangle {
        return MeteringRectangle(x, y, width, height, weight)
    }

    companion object
}
