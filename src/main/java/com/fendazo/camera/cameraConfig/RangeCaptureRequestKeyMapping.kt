/*
 * Pairs a name with a camera2 capture-request key holding a Range of Int bounds.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest
import android.util.Range

data class RangeCaptureRequestKeyMapping(
    override val keyName: String,
    val key: CaptureRequest.Key<Range<Int>>,
) : CaptureRequestKeyMapping<Range<Int>>
