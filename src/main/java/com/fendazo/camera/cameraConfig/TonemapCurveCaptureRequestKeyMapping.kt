/*
 * Pairs a string name with a camera2 capture-request key whose value is a TonemapCurve.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.TonemapCurve

data class TonemapCurveCaptureRequestKeyMapping(
    override val keyName: String,
    val key: CaptureRequest.Key<TonemapCurve>,
) : CaptureRequestKeyMapping<TonemapCurve>
