/*
 * Pairs a name with a camera2 capture-request key whose value is an array of metering rectangles.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.MeteringRectangle

data class MeteringRectangleArrayCaptureRequestKeyMapping(
    override val keyName: String,
    val key: CaptureRequest.Key<Array<MeteringRectangle>>,
) : CaptureRequestKeyMapping<Array<MeteringRectangle>>
