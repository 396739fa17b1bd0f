/*
 * Keeps a camera2 TonemapCurve's three colour channels as serializable float lists and rebuilds
 * the curve.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.params.TonemapCurve
import kotlinx.serialization.Serializable

@Serializable
data class TonemapCurveSurrogate(
    val red: List<Float>,
    val green: List<Float>,
    val blue: List<Float>,
) : Surrogate<TonemapCurve> {
    fun toTonemapCurve(): TonemapCurve {
        // Each array holds alternating input/output points; the TonemapCurve constructor rejects
        // malformed lengths.
        return TonemapCurve(
            red.toFloatArray(),
            green.toFloatArray(),
            blue.toFloatArray()
        )
    }
}
