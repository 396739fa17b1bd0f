/*
 * Pairs a name with a camera2 capture-request key holding an IntArray.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest

data class IntArrayCaptureRequestKeyMapping(
    override val keyName: String,
    val key: CaptureRequest.Key<IntArray>,
) : CaptureRequestKeyMapping<IntArray>
