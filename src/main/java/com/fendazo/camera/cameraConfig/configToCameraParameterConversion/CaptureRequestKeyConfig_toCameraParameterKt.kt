/*
 * Converts one JSON capture-request entry into a typed CaptureRequestCameraParameter. The key name
 * picks a mapping from keyMappings, and the mapping's concrete type decides how both the inactive
 * and active JSON values are read. Scalars use lenient primitive accessors, enums use the
 * mapping's name table, and structured values are decoded into a serializable surrogate that is
 * then converted to the platform object.
 */
package com.fendazo.camera.cameraConfig.configToCameraParameterConversion

import com.fendazo.camera.cameraConfig.CaptureRequestKeyConfig
import com.fendazo.camera.cameraConfig.ColorSpaceTransformCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.ColorSpaceTransformSurrogate
import com.fendazo.camera.cameraConfig.BooleanCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.EnumCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.FloatCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.IntArrayCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.IntCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.LongCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.MeteringRectangleArrayCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.MeteringRectangleSurrogate
import com.fendazo.camera.cameraConfig.RangeCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.RangeSurrogate
import com.fendazo.camera.cameraConfig.RectCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.RectSurrogate
import com.fendazo.camera.cameraConfig.RggbChannelVectorCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.RggbChannelVectorSurrogate
import com.fendazo.camera.cameraConfig.TonemapCurveCaptureRequestKeyMapping
import com.fendazo.camera.cameraConfig.TonemapCurveSurrogate
import com.fendazo.camera.cameraConfig.keyMappings
import com.fendazo.camera.cameraParameterController.CaptureRequestCameraParameter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Attempts to map a CaptureRequestKeyConfig from JSON to a valid CaptureRequestCameraParameter.
 * @return A new CaptureRequestCameraParameter representing the original configuration or null if no mapping could be found.
 */
internal fun CaptureRequestKeyConfig.toCameraParameter(): CaptureRequestCameraParameter<*>? {
    // The first mapping whose keyName equals the configured name wins, so a duplicate name later
    // in keyMappings is never reached; the comparison is exact and case-sensitive.
    val mapping = keyMappings.firstOrNull { it.keyName == captureRequestKeyName }
    // no predefined mapping exists for this key name
    if (mapping == null) return null

    // The when is the return value and has no else branch, so the compiler requires these branches
    // to cover every kind of mapping; a new mapping type needs a matching branch here.
    return when (mapping) {
        is BooleanCaptureRequestKeyMapping -> {
            // jsonPrimitive throws if the value is a JSON object or array, but booleanOrNull turns
            // primitive content that is not a boolean into null, so "maybe" yields a parameter
            // holding null rather than a failure.
            CaptureRequestCameraParameter(
                mapping.key,
                valueInactiveMeasurement = valueInactiveMeasurement.jsonPrimitive.booleanOrNull,
                valueActiveMeasurement = valueActiveMeasurement.jsonPrimitive.booleanOrNull
            )
        }
        is EnumCaptureRequestKeyMapping -> {
            // The name is the primitive's raw content, so the JSON number 2 looks up the key "2"
            // in possibleValues; a name missing from the table gives a null value rather than an
            // error.
            CaptureRequestCameraParameter(
                mapping.key,
                valueInactiveMeasurement = mapping.possibleValues[valueInactiveMeasurement.jsonPrimitive.content],
                valueActiveMeasurement = mapping.possibleValues[valueActiveMeasurement.jsonPrimitive.content]
            )
        }
        is FloatCaptureRequestKeyMapping -> {
            // floatOrNull parses the content, so 0.5 and "0.5" both give 0.5f, while text like
            // "auto" gives null.
            CaptureRequestCameraParameter(
                mapping.key,
                valueInactiveMeasurement = valueInactiveMeasurement.jsonPrimitive.floatOrNull,
                valueActiveMeasurement = valueActiveMeasurement.jsonPrimitive.floatOrNull,
            )
        }
        is IntCaptureRequestKeyMapping -> {
            // Content with a fraction or outside the Int range becomes null, so 1.5 gives null
            // rather than being truncated to 1.
            CaptureRequestCameraParameter(
                mapping.key,
                valueInactiveMeasurement = valueInactiveMeasurement.jsonPrimitive.intOrNull,
                valueActiveMeasurement = valueActiveMeasurement.jsonPrimitive.intOrNull
            )
        }
        is LongCaptureRequestKeyMapping -> {
            // Same lenient parsing with the wider Long range, so 5000000000 is kept here but would
            // be null in the Int branch.
            CaptureRequestCameraParameter(
                mapping.key,
                valueInactiveMeasurement = valueInactiveMeasurement.jsonPrimitive.longOrNull,
                valueActiveMeasurement = valueActiveMeasurement.jsonPrimitive.longOrNull
            )
        }
        is MeteringRectangleArrayCaptureRequestKeyMapping -> {
            // Unlike the scalar branches, this branch fails loudly: a non-array value makes
            // jsonArray throw, and any element that does not decode as MeteringRectangleSurrogate
            // throws out of toCameraParameter. An empty JSON array gives an empty rectangle array.
            CaptureRequestCameraParameter(
                captureRequestKey = mapping.key,
                valueActiveMeasurement = valueActiveMeasurement.jsonArray.map { Json.decodeFromJsonElement<MeteringRectangleSurrogate>(it).toMeteringRectangle() }.toTypedArray(),
                valueInactiveMeasurement = valueInactiveMeasurement.jsonArray.map { Json.decodeFromJsonElement<MeteringRectangleSurrogate>(it).toMeteringRectangle() }.toTypedArray()
            )
        }
        is IntArrayCaptureRequestKeyMapping -> {
            // The strict int accessor throws on any non-integer element, so [1, "x"] aborts the
            // conversion rather than dropping the bad entry.
            CaptureRequestCameraParameter(
                captureRequestKey = mapping.key,
                valueActiveMeasurement = valueActiveMeasurement.jsonArray.map{ it.jsonPrimitive.int }.toIntArray(),
                valueInactiveMeasurement = valueInactiveMeasurement.jsonArray.map{ it.jsonPrimitive.int }.toIntArray()
            )
        }
        is RangeCaptureRequestKeyMapping -> {
            // Both bounds are decoded as Int, so a range written with fractional bounds fails to
            // decode.
            CaptureRequestCameraParameter(
                mapping.key,
                valueInactiveMeasurement = Json.decodeFromJsonElement<RangeSurrogate<Int>>(valueInactiveMeasurement).toRange(),
                valueActiveMeasurement = Json.decodeFromJsonElement<RangeSurrogate<Int>>(valueActiveMeasurement).toRange()
            )
        }
        is RectCaptureRequestKeyMapping -> {
            // Rect, RGGB gain vector and colour transform values are each decoded through a
            // surrogate and then converted to the platform type; malformed JSON throws rather than
            // yielding null.
            CaptureRequestCameraParameter(
                mapping.key,
                valueInactiveMeasurement = Json.decodeFromJsonElement<RectSurrogate>(valueInactiveMeasurement).toRect(),
                valueActiveMeasurement = Json.decodeFromJsonElement<RectSurrogate>(valueActiveMeasurement).toRect()
            )
        }
        is RggbChannelVectorCaptureRequestKeyMapping -> {
            CaptureRequestCameraParameter(
                mapping.key,
                valueInactiveMeasurement = Json.decodeFromJsonElement<RggbChannelVectorSurrogate>(valueInactiveMeasurement).toRggbChannelVector(),
                valueActiveMeasurement = Json.decodeFromJsonElement<RggbChannelVectorSurrogate>(valueActiveMeasurement).toRggbChannelVector()
            )
        }
        is ColorSpaceTransformCaptureRequestKeyMapping -> {
            CaptureRequestCameraParameter(
                mapping.key,
                valueInactiveMeasurement = Json.decodeFromJsonElement<ColorSpaceTransformSurrogate>(valueInactiveMeasurement).toColorSpaceTransform(),
                valueActiveMeasurement = Json.decodeFromJsonElement<ColorSpaceTransformSurrogate>(valueActiveMeasurement).toColorSpaceTransform()
            )
        }
        is TonemapCurveCaptureRequestKeyMapping -> {
            CaptureRequestCameraParameter(
                mapping.key,
                Json.decodeFromJsonElement<TonemapCurveSurrogate>(valueActiveMeasurement).toTonemapCurve(),
                Json.decodeFromJsonElement<TonemapCurveSurrogate>(valueInactiveMeasurement).toTonemapCurve()
            )
        }
    }
}
