/*
 * Lists the capture request keys that can be set by name. Each entry pairs a text label with its
 * Camera2 CaptureRequest key, and the mapping subtype chosen marks the kind of value the key
 * takes. keyMappings holds 23 entries: 9 enum keys, which also carry a table from text labels to
 * the key's integer constants; 3 boolean keys; 2 int keys; and one each for float, long, range,
 * RGGB gains, color space transform, metering rectangle array, rect, int array and tonemap curve.
 */
package com.fendazo.camera.cameraConfig

import android.hardware.camera2.CaptureRequest

/**
 * Interface for mapping a CaptureRequest key to its name
 */
sealed interface CaptureRequestKeyMapping<T> {
    /**
     * In every entry of keyMappings this text is spelled exactly like the CaptureRequest field it
     * is paired with, such as "SENSOR_EXPOSURE_TIME" for CaptureRequest.SENSOR_EXPOSURE_TIME. No
     * name appears twice, so a name picks at most one mapping. A new entry keeps the text pointing
     * at a single key only if it follows both rules.
     */
    val keyName: String
}

/**
 * Typed with out Any so that mappings whose value types differ, such as Boolean, Long or Range,
 * fit in one list. Because the interface is sealed, every subtype used here must live in this
 * module and package. Enum labels are the constant names without the key prefix, so
 * "OFF_KEEP_STATE" maps to CONTROL_MODE_OFF_KEEP_STATE. Labels such as "OFF" or "AUTO" therefore
 * recur under several keys and only mean something together with their key. The list is built
 * once, when this file's top-level properties are initialized.
 */
val keyMappings: List<CaptureRequestKeyMapping<out Any>> = listOf(
    // ENUM VALUES:
    EnumCaptureRequestKeyMapping(
        "CONTROL_CAPTURE_INTENT",
        CaptureRequest.CONTROL_CAPTURE_INTENT,
        mapOf(
            "CUSTOM" to CaptureRequest.CONTROL_CAPTURE_INTENT_CUSTOM,
            "PREVIEW" to CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW,
            "STILL_CAPTURE" to CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE,
            "VIDEO_RECORD" to CaptureRequest.CONTROL_CAPTURE_INTENT_VIDEO_RECORD,
            "VIDEO_SNAPSHOT" to CaptureRequest.CONTROL_CAPTURE_INTENT_VIDEO_SNAPSHOT,
            "ZERO_SHUTTER_LAG" to CaptureRequest.CONTROL_CAPTURE_INTENT_ZERO_SHUTTER_LAG,
            "MANUAL" to CaptureRequest.CONTROL_CAPTURE_INTENT_MANUAL
        )
    ),
    EnumCaptureRequestKeyMapping(
        "CONTROL_MODE",
        CaptureRequest.CONTROL_MODE,
        mapOf(
            "OFF" to CaptureRequest.CONTROL_MODE_OFF,
            "AUTO" to CaptureRequest.CONTROL_MODE_AUTO,
            "USE_SCENE_MODE" to CaptureRequest.CONTROL_MODE_USE_SCENE_MODE,
            "OFF_KEEP_STATE" to CaptureRequest.CONTROL_MODE_OFF_KEEP_STATE
        )
    ),
    // Boolean Values:
    BooleanCaptureRequestKeyMapping("BLACK_LEVEL_LOCK", CaptureRequest.BLACK_LEVEL_LOCK),
    EnumCaptureRequestKeyMapping(
        "COLOR_CORRECTION_ABERRATION_MODE",
        CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE,
        mapOf(
            "OFF" to CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE_OFF,
            "FAST" to CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE_FAST,
            "HIGH_QUALITY" to CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE_HIGH_QUALITY,
        )
    ),
    BooleanCaptureRequestKeyMapping("CONTROL_AWB_LOCK", CaptureRequest.CONTROL_AWB_LOCK),
    EnumCaptureRequestKeyMapping(
        "CONTROL_AWB_MODE",
        CaptureRequest.CONTROL_AWB_MODE,
        mapOf(
            "OFF" to CaptureRequest.CONTROL_AWB_MODE_OFF,
            "AUTO" to CaptureRequest.CONTROL_AWB_MODE_AUTO,
            "INCANDESCENT" to CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT,
            "FLUORESCENT" to CaptureRequest.CONTROL_AWB_MODE_FLUORESCENT,
            "WARM_FLUORESCENT" to CaptureRequest.CONTROL_AWB_MODE_WARM_FLUORESCENT,
            "DAYLIGHT" to CaptureRequest.CONTROL_AWB_MODE_DAYLIGHT,
            "CLOUDY_DAYLIGHT" to CaptureRequest.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT,
            "TWILIGHT" to CaptureRequest.CONTROL_AWB_MODE_TWILIGHT,
            "SHADE" to CaptureRequest.CONTROL_AWB_MODE_SHADE,
        )

    ),
    // RggbChannelVector Values:
    RggbChannelVectorCaptureRequestKeyMapping("COLOR_CORRECTION_GAINS", CaptureRequest.COLOR_CORRECTION_GAINS),
    EnumCaptureRequestKeyMapping(
        "COLOR_CORRECTION_MODE",
        CaptureRequest.COLOR_CORRECTION_MODE,
        mapOf(
            "FAST" to CaptureRequest.COLOR_CORRECTION_MODE_FAST,
            "HIGH_QUALITY" to CaptureRequest.COLOR_CORRECTION_MODE_HIGH_QUALITY,
            "TRANSFORM_MATRIX" to CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX,
        )
    ),
    // ColorSpaceTransform Values:
    ColorSpaceTransformCaptureRequestKeyMapping("COLOR_CORRECTION_TRANSFORM", CaptureRequest.COLOR_CORRECTION_TRANSFORM),
    // More enum values
    EnumCaptureRequestKeyMapping(
        "CONTROL_AE_ANTIBANDING_MODE",
        CaptureRequest.CONTROL_AE_ANTIBANDING_MODE,
        mapOf(
            "OFF" to CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_OFF,
            "50HZ" to CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_50HZ,
            "60HZ" to CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_60HZ,
            "AUTO" to CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_AUTO,
        )
    ),


    IntCaptureRequestKeyMapping("CONTROL_AE_EXPOSURE_COMPENSATION", CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION),
    BooleanCaptureRequestKeyMapping("CONTROL_AE_LOCK", CaptureRequest.CONTROL_AE_LOCK),
    EnumCaptureRequestKeyMapping(
        "CONTROL_AE_MODE",
        CaptureRequest.CONTROL_AE_MODE,
        mapOf(
            "OFF" to CaptureRequest.CONTROL_AE_MODE_OFF,
            "ON" to CaptureRequest.CONTROL_AE_MODE_ON,
            "ON_AUTO_FLASH" to CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH,
            "ON_ALWAYS_FLASH" to CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH,
            "ON_AUTO_FLASH_REDEYE" to CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE,
        )
    ),
    EnumCaptureRequestKeyMapping(
        "CONTROL_AE_PRECAPTURE_TRIGGER",
        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
        mapOf(
            "IDLE" to CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE,
            "START" to CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START,
            "CANCEL" to CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL,
        )
    ),
    EnumCaptureRequestKeyMapping(
        "FLASH_MODE",
        CaptureRequest.FLASH_MODE,
        mapOf(
            "OFF" to CaptureRequest.FLASH_MODE_OFF,
            "TORCH" to CaptureRequest.FLASH_MODE_TORCH,
            "SINGLE" to CaptureRequest.FLASH_MODE_SINGLE,
        )
    ),

    IntCaptureRequestKeyMapping("SENSOR_SENSITIVITY", CaptureRequest.SENSOR_SENSITIVITY),
    FloatCaptureRequestKeyMapping("LENS_FOCUS_DISTANCE", CaptureRequest.LENS_FOCUS_DISTANCE),
    LongCaptureRequestKeyMapping("SENSOR_EXPOSURE_TIME", CaptureRequest.SENSOR_EXPOSURE_TIME),
    RangeCaptureRequestKeyMapping("CONTROL_AE_TARGET_FPS_RANGE", CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE),
    MeteringRectangleArrayCaptureRequestKeyMapping("CONTROL_AWB_REGIONS", CaptureRequest.CONTROL_AWB_REGIONS),
    RectCaptureRequestKeyMapping("SCALER_CROP_REGION", CaptureRequest.SCALER_CROP_REGION),
    IntArrayCaptureRequestKeyMapping("SENSOR_TEST_PATTERN_DATA", CaptureRequest.SENSOR_TEST_PATTERN_DATA),
    TonemapCurveCaptureRequestKeyMapping("TONEMAP_CURVE", CaptureRequest.TONEMAP_CURVE),
)
