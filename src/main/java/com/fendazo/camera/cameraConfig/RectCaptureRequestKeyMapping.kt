/*
 * Pairs a name with a camera2 request key whose values are Rect.
 */
package com.fendazo.camera.cameraConfig

import android.graphics.Rect
import android.hardware.camera2.CaptureRequest

data class RectCaptureRequestKeyMapping(
    override val keyName: String,
    val key: CaptureRequest.Key<Rect>
) : CaptureRequestKeyMapping<Rect>
