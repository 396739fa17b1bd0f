/*
 * Pairs a name with a camera2 capture-request key holding a Float.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest

data class FloatCaptureRequestKeyMapping(
    override val keyName: String,
    val key: CaptureRequest.Key<Float>,
) : CaptureRequestKeyMapping<Float>
