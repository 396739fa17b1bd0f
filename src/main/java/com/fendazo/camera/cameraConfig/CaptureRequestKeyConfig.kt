/*
 * Describes how one capture request key is to be set, with one JSON value for when a measurement
 * is active and another for when it is not. Raw JsonElement lets each key carry its own value
 * shape, from a bare number to an array or object.
 */
package com.fendazo.camera.cameraConfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class CaptureRequestKeyConfig(
    val captureRequestKeyName: String,
    val valueActiveMeasurement: JsonElement,
    val valueInactiveMeasurement: JsonElement
) {

    override fun toString(): String {
        return "CaptureRequestKeyConfig(captureRequestKeyName=$captureRequestKeyName, valueActiveMeasurement=$valueActiveMeasurement, valueInactiveMeasurement=$valueInactiveMeasurement)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptureRequestKeyConfig) return false

        if (captureRequestKeyName != other.captureRequestKeyName) return false
        if (valueActiveMeasurement != other.valueActiveMeasurement) return false
        if (valueInactiveMeasurement != other.valueInactiveMeasurement) return false

        return true
    }

    /**
     * Builds the hash from the same three fields that equals compares, multiplying by 31 between
     * steps, so configs that equals accepts land in the same bucket of a set or map.
     */
    override fun hashCode(): Int {
        var result = captureRequestKeyName.hashCode()
        result = 31 * result + valueActiveMeasurement.hashCode()
        result = 31 * result + valueInactiveMeasurement.hashCode()
        return result
    }
}
