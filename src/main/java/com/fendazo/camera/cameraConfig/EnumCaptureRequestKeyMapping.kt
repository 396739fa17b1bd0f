/*
 * Pairs a name with an Int capture-request key and a table of named Int values.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest

data class EnumCaptureRequestKeyMapping(
    override val keyName: String,
    val key: CaptureRequest.Key<Int>,
    val possibleValues: Map<String, Int>,
) : CaptureRequestKeyMapping<Int>
