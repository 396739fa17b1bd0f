/*
 * Pairs a name with a camera2 capture-request key holding a Long.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest

data class LongCaptureRequestKeyMapping(
    override val keyName: String,
    val key: CaptureRequest.Key<Long>,
) : CaptureRequestKeyMapping<Long>
