/*
 * Pairs a name with a camera2 request key whose values are RggbChannelVector, the four-channel
 * Bayer gain vector.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.RggbChannelVector

data class RggbChannelVectorCaptureRequestKeyMapping(
    override val keyName: String,
    val key: CaptureRequest.Key<RggbChannelVector>
) : CaptureRequestKeyMapping<RggbChannelVector>
