/*
 * Binds a named camera2 capture request key whose value is a ColorSpaceTransform, implementing
 * CaptureRequestKeyMapping for that type.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.ColorSpaceTransform

data class ColorSpaceTransformCaptureRequestKeyMapping(
    override val keyName: String,
    val key: CaptureRequest.Key<ColorSpaceTransform>
) : CaptureRequestKeyMapping<ColorSpaceTransform>
