/*
 * Pairs a name with a camera2 capture-request key holding one Int.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest

data class IntCaptureRequestKeyMapping(
    override val keyName: String,
    val key: CaptureRequest.Key<Int>,
) : CaptureRequestKeyMapping<Int>
