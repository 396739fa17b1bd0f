package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest

/**
 * Maps a boolean CaptureRequest.Key to its name.
 *
 * @property keyName Name of the CaptureRequest.Key (as seen in CaptureRequest)
 */
class BooleanCaptureRequestKeyMapping(override val keyName: String, val key: CaptureRequest.Key<Boolean>) :
    CaptureRequestKeyMapping<Boolean> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BooleanCaptureRequestKeyMapping) return false

        if (keyName != other.keyName) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = keyName.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String {
        return "BooleanCaptureRequestKeyMapping(keyName=$keyName, key=$key)"
    }
}
