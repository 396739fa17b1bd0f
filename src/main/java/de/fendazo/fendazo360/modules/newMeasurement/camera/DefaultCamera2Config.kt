/*
 * Supplies a fixed default Camera2Config: a 176 by 144 resolution, both custom locks disabled, and
 * a list of capture request settings, each given as a key name with two JSON values. Most values
 * are plain JsonPrimitive strings, booleans or numbers. The target FPS range is a structured
 * value, so it is encoded through the kotlinx serializer for RangeSurrogate<Int>.
 */
package de.fendazo.fendazo360.modules.newMeasurement.camera

import com.fendazo.camera.cameraConfig.Camera2Config
import com.fendazo.camera.cameraConfig.CaptureRequestKeyConfig
import com.fendazo.camera.cameraConfig.CustomLocks
import com.fendazo.camera.cameraConfig.RangeSurrogate
import com.fendazo.camera.cameraConfig.Resolution
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

/**
 * Returns a freshly built config on each call. The three boolean lock keys take true as the first
 * value and false as the second, while every other key repeats the same value twice; for example,
 * RangeSurrogate(30,30) is encoded identically in both positions.
 */
fun createDefaultCamera2Config(): Camera2Config {
    return Camera2Config(
        Resolution(176, 144),
        CustomLocks(useCustomAWBLock = false, useCustomAELock = false),
        listOf(
            CaptureRequestKeyConfig("FLASH_MODE",
                JsonPrimitive("TORCH"),
                JsonPrimitive("TORCH")),
            CaptureRequestKeyConfig("CONTROL_CAPTURE_INTENT",
                JsonPrimitive("MANUAL"),
                JsonPrimitive("MANUAL")),
            CaptureRequestKeyConfig("CONTROL_AWB_MODE",
                JsonPrimitive("INCANDESCENT"),
                JsonPrimitive("INCANDESCENT")),
            CaptureRequestKeyConfig("CONTROL_AWB_LOCK",
                JsonPrimitive(true),
                JsonPrimitive(false)),
            CaptureRequestKeyConfig("CONTROL_AE_LOCK",
                JsonPrimitive(true),
                JsonPrimitive(false)),
            CaptureRequestKeyConfig("BLACK_LEVEL_LOCK",
                JsonPrimitive(true),
                JsonPrimitive(false)),
            CaptureRequestKeyConfig("CONTROL_AE_EXPOSURE_COMPENSATION",
                JsonPrimitive(2),
                JsonPrimitive(2)),

            CaptureRequestKeyConfig("CONTROL_AE_TARGET_FPS_RANGE",
                Json.encodeToJsonElement(Json.serializersModule.serializer<RangeSurrogate<Int>>(), RangeSurrogate(30,30)),
                Json.encodeToJsonElement(Json.serializersModule.serializer<RangeSurrogate<Int>>(), RangeSurrogate(30,30)))
        )
    )
}
