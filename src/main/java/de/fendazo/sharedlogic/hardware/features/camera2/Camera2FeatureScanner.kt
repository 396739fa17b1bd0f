/*
 * Lists every camera that CameraManager reports and builds one DeviceFeatures per camera:
 * informational label/value pairs (build data, camera id, lens facing, hardware level, sensor
 * size) plus feature objects bound to CaptureRequest keys. scan runs the work on a background
 * thread and calls scanCamera for each id. scanCamera calls a fixed sequence of add* helpers; each
 * reads one characteristic, skips when it is absent or empty, and adds a range, options, value or
 * toggle feature. The name maps turn integer mode constants into display labels and are built once
 * when the object initializes. The init blocks extend the mutable maps, so each must stay below
 * the map it touches. A missing required characteristic throws from requireCharacteristic and ends
 * the whole scan before the completion runs.
 */
package de.fendazo.sharedlogic.hardware.features.camera2

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.ColorSpaceTransform
import android.hardware.camera2.params.RggbChannelVector
import android.hardware.camera2.params.TonemapCurve
import android.os.Build
import android.util.Size

import androidx.annotation.RequiresApi
import androidx.annotation.StringRes

import de.fendazo.sharedlogic.R
import de.fendazo.sharedlogic.hardware.camera.DeviceCamera2
import de.fendazo.sharedlogic.hardware.features.DeviceFeatures
import de.fendazo.sharedlogic.hardware.features.camera2.features.BooleanToggleDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.OptionsDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.RangeDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.ToggleDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.ValueDeviceFeature
import de.fendazo.sharedlogic.utils.formatStringRes
import de.fendazo.sharedlogic.utils.comparator.CompareSizesByArea

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * The annotation only tells lint that callers need API 21; the object itself does not check the
 * running SDK level.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
object Camera2FeatureScanner {
    /**
     * Unlike the other maps, this one maps label to number, so addCameraOptions passes it
     * unchanged as the options of a feature with no request key. mapOf keeps insertion order, so
     * iteration follows the listed entries. Like every map here, its labels are resolved once,
     * when the object is first accessed.
     */
    private val cameraOptionNames = mapOf<String, Int>(
        R.string.camera_option_1.formatStringRes() to 1,
        R.string.camera_option_2.formatStringRes() to 2,
        R.string.camera_option_4.formatStringRes() to 4,
        R.string.camera_option_3.formatStringRes() to 3,
        R.string.camera_option_5.formatStringRes() to 5,
        R.string.camera_option_6.formatStringRes() to 6,
        R.string.camera_option_7.formatStringRes() to 7
    )

    /**
     * Maps CONTROL_MODE constants to labels. addIntOptions uses it only to label the values the
     * camera reports in CONTROL_AVAILABLE_MODES. A reported value with no entry is shown as its
     * number.
     */
    private val controlModeNames = mapOf<Int, String>(
        CaptureRequest.CONTROL_MODE_OFF to R.string.control_mode_off.formatStringRes(),
        CaptureRequest.CONTROL_MODE_AUTO to R.string.control_mode_auto.formatStringRes(),
        CaptureRequest.CONTROL_MODE_USE_SCENE_MODE to R.string.control_mode_use_scene_mode.formatStringRes(),
        CaptureRequest.CONTROL_MODE_OFF_KEEP_STATE to R.string.control_mode_off_keep_state.formatStringRes()
    )

    /**
     * Mutable because the init block below adds the HDR entry after construction.
     */
    private val sceneModeNames = mutableMapOf<Int, String>(
        CaptureRequest.CONTROL_SCENE_MODE_DISABLED to R.string.scene_mode_disabled.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY to R.string.scene_mode_face_priority.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_ACTION to R.string.scene_mode_action.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_PORTRAIT to R.string.scene_mode_portrait.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_LANDSCAPE to R.string.scene_mode_landscape.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_NIGHT to R.string.scene_mode_night.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_NIGHT_PORTRAIT to R.string.scene_mode_night_portrait.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_THEATRE to R.string.scene_mode_theatre.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_BEACH to R.string.scene_mode_beach.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_SNOW to R.string.scene_mode_snow.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_SUNSET to R.string.scene_mode_sunset.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_STEADYPHOTO to R.string.scene_mode_steadyphoto.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_FIREWORKS to R.string.scene_mode_fireworks.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_SPORTS to R.string.scene_mode_sports.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_PARTY to R.string.scene_mode_party.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_CANDLELIGHT to R.string.scene_mode_candlelight.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_BARCODE to R.string.scene_mode_barcode.formatStringRes(),
        CaptureRequest.CONTROL_SCENE_MODE_HIGH_SPEED_VIDEO to R.string.scene_mode_high_speed_video.formatStringRes()
    )

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below sceneModeNames. If it ran first, it would touch a map that has not been assigned yet.
     */
    init {
        sceneModeNames.put(CaptureRequest.CONTROL_SCENE_MODE_HDR, R.string.scene_mode_hdr.formatStringRes())
    }

    /**
     * Labels for CONTROL_AE_AVAILABLE_ANTIBANDING_MODES values. The feature built from them writes
     * CONTROL_AE_ANTIBANDING_MODE.
     */
    private val antibandingModeNames = mapOf<Int, String>(
        CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_OFF to R.string.ae_antibanding_mode_off.formatStringRes(),
        CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_50HZ to R.string.ae_antibanding_mode_50hz.formatStringRes(),
        CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_60HZ to R.string.ae_antibanding_mode_60hz.formatStringRes(),
        CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_AUTO to R.string.ae_antibanding_mode_auto.formatStringRes()
    )

    /**
     * Labels for CONTROL_AVAILABLE_EFFECTS. Only effects the camera reports become options.
     */
    private val effectModeNames = mapOf<Int, String>(
        CaptureRequest.CONTROL_EFFECT_MODE_OFF to R.string.effect_mode_off.formatStringRes(),
        CaptureRequest.CONTROL_EFFECT_MODE_MONO to R.string.effect_mode_mono.formatStringRes(),
        CaptureRequest.CONTROL_EFFECT_MODE_NEGATIVE to R.string.effect_mode_negative.formatStringRes(),
        CaptureRequest.CONTROL_EFFECT_MODE_SOLARIZE to R.string.effect_mode_solarize.formatStringRes(),
        CaptureRequest.CONTROL_EFFECT_MODE_SEPIA to R.string.effect_mode_sepia.formatStringRes(),
        CaptureRequest.CONTROL_EFFECT_MODE_POSTERIZE to R.string.effect_mode_posterize.formatStringRes(),
        CaptureRequest.CONTROL_EFFECT_MODE_WHITEBOARD to R.string.effect_mode_whiteboard.formatStringRes(),
        CaptureRequest.CONTROL_EFFECT_MODE_BLACKBOARD to R.string.effect_mode_blackboard.formatStringRes(),
        CaptureRequest.CONTROL_EFFECT_MODE_AQUA to R.string.effect_mode_aqua.formatStringRes()
    )

    /**
     * Labels for EDGE_AVAILABLE_EDGE_MODES, used by the EDGE_MODE options feature.
     */
    private val edgeModeNames = mapOf<Int, String>(
        CaptureRequest.EDGE_MODE_OFF to R.string.edge_mode_off.formatStringRes(),
        CaptureRequest.EDGE_MODE_FAST to R.string.edge_mode_fast.formatStringRes(),
        CaptureRequest.EDGE_MODE_HIGH_QUALITY to R.string.edge_mode_high_quality.formatStringRes(),
        CaptureRequest.EDGE_MODE_ZERO_SHUTTER_LAG to R.string.edge_mode_zero_shutter_lag.formatStringRes()
    )

    /**
     * Labels for LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION. A camera that reports only OFF gets a
     * one-option feature.
     */
    private val opticalStabilizationNames = mapOf<Int, String>(
        CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON to R.string.optical_stabilization_mode_on.formatStringRes(),
        CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF to R.string.optical_stabilization_mode_off.formatStringRes()
    )

    /**
     * Labels for CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES, used by the
     * CONTROL_VIDEO_STABILIZATION_MODE feature.
     */
    private val videoStabilizationNames = mapOf<Int, String>(
        CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON to R.string.video_stabilization_mode_on.formatStringRes(),
        CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF to R.string.video_stabilization_mode_off.formatStringRes()
    )

    /**
     * Labels for CONTROL_AF_AVAILABLE_MODES. The same characteristic also decides, through
     * supportsAfOff, whether a manual focus distance is offered.
     */
    private val afModeNames = mapOf<Int, String>(
        CaptureRequest.CONTROL_AF_MODE_OFF to R.string.af_mode_off.formatStringRes(),
        CaptureRequest.CONTROL_AF_MODE_AUTO to R.string.af_mode_auto.formatStringRes(),
        CaptureRequest.CONTROL_AF_MODE_MACRO to R.string.af_mode_macro.formatStringRes(),
        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO to R.string.af_mode_continuous_video.formatStringRes(),
        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE to R.string.af_mode_continuous_picture.formatStringRes(),
        CaptureRequest.CONTROL_AF_MODE_EDOF to R.string.af_mode_edof.formatStringRes()
    )

    /**
     * Key of the lens-facing info pair written by getLensFacingInfo. cameraInfoKey returns this
     * same string, so readers of the info find the entry under it.
     */
    val lensFacingName = "LensFacing"
    /**
     * Key of the info pair that holds the raw camera id in scanCamera.
     */
    val cameraIdName = "Camera-ID"

    /** Key of the camera info entry that tells which camera is preferred. */
    fun cameraInfoKey(): String = lensFacingName

    /**
     * Labels for HOT_PIXEL_AVAILABLE_HOT_PIXEL_MODES, used by the HOT_PIXEL_MODE feature.
     */
    private val hotPixelModeNames = mapOf<Int, String>(
        CaptureRequest.HOT_PIXEL_MODE_OFF to R.string.hot_pixel_mode_off.formatStringRes(),
        CaptureRequest.HOT_PIXEL_MODE_FAST to R.string.hot_pixel_mode_fast.formatStringRes(),
        CaptureRequest.HOT_PIXEL_MODE_HIGH_QUALITY to R.string.hot_pixel_mode_high_quality.formatStringRes()
    )

    /**
     * Mutable so the third init block can add the MINIMAL and ZERO_SHUTTER_LAG labels.
     */
    private val noiseReductionModeNames = mutableMapOf<Int, String>(
        CaptureRequest.NOISE_REDUCTION_MODE_OFF to R.string.noise_reduction_mode_off.formatStringRes(),
        CaptureRequest.NOISE_REDUCTION_MODE_FAST to R.string.noise_reduction_mode_fast.formatStringRes(),
        CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY to R.string.noise_reduction_mode_high_quality.formatStringRes()
    )

    /**
     * Labels for CONTROL_AE_AVAILABLE_MODES. supportsAeOff reads that same list to decide on the
     * AE toggle.
     */
    private val aeModeNames = mapOf<Int, String>(
        CaptureRequest.CONTROL_AE_MODE_OFF to R.string.ae_mode_off.formatStringRes(),
        CaptureRequest.CONTROL_AE_MODE_ON to R.string.ae_mode_on.formatStringRes(),
        CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH to R.string.ae_mode_on_auto_flash.formatStringRes(),
        CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH to R.string.ae_mode_on_always_flash.formatStringRes(),
        CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE to R.string.ae_mode_on_auto_flash_redeye.formatStringRes()
    )

    /**
     * Mutable so the third init block can add the GAMMA_VALUE and PRESET_CURVE labels.
     */
    private val tonemapModeNames = mutableMapOf<Int, String>(
        CaptureRequest.TONEMAP_MODE_CONTRAST_CURVE to R.string.tonemap_mode_contrast_curve.formatStringRes(),
        CaptureRequest.TONEMAP_MODE_FAST to R.string.tonemap_mode_fast.formatStringRes(),
        CaptureRequest.TONEMAP_MODE_HIGH_QUALITY to R.string.tonemap_mode_high_quality.formatStringRes()
    )

    /**
     * Used in the opposite direction: addTonemap inverts it into label-to-constant options for
     * TONEMAP_PRESET_CURVE. Both presets are always offered.
     */
    private val tonemapPresetNames = mapOf<Int, String>(
        CaptureRequest.TONEMAP_PRESET_CURVE_SRGB to R.string.tonemap_preset_curve_srgb.formatStringRes(),
        CaptureRequest.TONEMAP_PRESET_CURVE_REC709 to R.string.tonemap_preset_curve_rec709.formatStringRes()
    )

    /**
     * Labels for CONTROL_AWB_AVAILABLE_MODES. supportsAwbOff reads that same list for the AWB
     * toggles.
     */
    private val awbModeNames = mapOf<Int, String>(
        CaptureRequest.CONTROL_AWB_MODE_OFF to R.string.awb_mode_off.formatStringRes(),
        CaptureRequest.CONTROL_AWB_MODE_AUTO to R.string.awb_mode_auto.formatStringRes(),
        CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT to R.string.awb_mode_incandescent.formatStringRes(),
        CaptureRequest.CONTROL_AWB_MODE_FLUORESCENT to R.string.awb_mode_fluorescent.formatStringRes(),
        CaptureRequest.CONTROL_AWB_MODE_WARM_FLUORESCENT to R.string.awb_mode_warm_fluorescent.formatStringRes(),
        CaptureRequest.CONTROL_AWB_MODE_DAYLIGHT to R.string.awb_mode_daylight.formatStringRes(),
        CaptureRequest.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT to R.string.awb_mode_cloudy_daylight.formatStringRes(),
        CaptureRequest.CONTROL_AWB_MODE_TWILIGHT to R.string.awb_mode_twilight.formatStringRes(),
        CaptureRequest.CONTROL_AWB_MODE_SHADE to R.string.awb_mode_shade.formatStringRes()
    )

    /**
     * Inverted into options by addColorCorrection, and used only when the hardware level is FULL
     * or LEVEL_3.
     */
    private val colorCorrectionModeNames = mapOf<Int, String>(
        CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX to R.string.color_correction_mode_transform_matrix.formatStringRes(),
        CaptureRequest.COLOR_CORRECTION_MODE_FAST to R.string.color_correction_mode_fast.formatStringRes(),
        CaptureRequest.COLOR_CORRECTION_MODE_HIGH_QUALITY to R.string.color_correction_mode_high_quality.formatStringRes()
    )

    /**
     * Labels for COLOR_CORRECTION_AVAILABLE_ABERRATION_MODES, used by the
     * COLOR_CORRECTION_ABERRATION_MODE feature.
     */
    private val aberrationModeNames = mapOf<Int, String>(
        CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE_OFF to R.string.aberration_mode_off.formatStringRes(),
        CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE_FAST to R.string.aberration_mode_fast.formatStringRes(),
        CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE_HIGH_QUALITY to R.string.aberration_mode_high_quality.formatStringRes()
    )

    /**
     * Labels for REQUEST_AVAILABLE_CAPABILITIES. The resulting feature gets a null request key, so
     * it lists capabilities without writing a request value. Mutable because the next init block
     * adds more entries.
     */
    private val capabilityNames = mutableMapOf<Int, String>(
        CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE to R.string.capability_backward_compatible.formatStringRes(),
        CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR to R.string.capability_manual_sensor.formatStringRes(),
        CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING to R.string.capability_manual_post_processing.formatStringRes(),
        CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_RAW to R.string.capability_raw.formatStringRes()
    )

    /**
     * Must stay below capabilityNames for the same source-order reason as the scene-mode block.
     */
    init {
        // put replaces any existing entry with the same key, so repeating a constant keeps only
        // the last label.
        capabilityNames.put(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_PRIVATE_REPROCESSING, R.string.capability_private_reprocessing.formatStringRes())
        capabilityNames.put(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_READ_SENSOR_SETTINGS, R.string.capability_read_sensor_settings.formatStringRes())
        capabilityNames.put(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BURST_CAPTURE, R.string.capability_burst_capture.formatStringRes())
        capabilityNames.put(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_YUV_REPROCESSING, R.string.capability_yuv_reprocessing.formatStringRes())
        capabilityNames.put(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_DEPTH_OUTPUT, R.string.capability_depth_output.formatStringRes())
        capabilityNames.put(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO, R.string.capability_constrained_high_speed_video.formatStringRes())
    }

    /**
     * Labels for SHADING_AVAILABLE_MODES, used by the SHADING_MODE feature.
     */
    private val shadingModeNames = mapOf<Int, String>(
        CaptureRequest.SHADING_MODE_OFF to R.string.shading_mode_off.formatStringRes(),
        CaptureRequest.SHADING_MODE_FAST to R.string.shading_mode_fast.formatStringRes(),
        CaptureRequest.SHADING_MODE_HIGH_QUALITY to R.string.shading_mode_high_quality.formatStringRes()
    )

    /**
     * Not checked against any characteristic: addCaptureIntents offers every entry as an option
     * for CONTROL_CAPTURE_INTENT.
     */
    private val captureIntentNames = mapOf<Int, String>(
        CaptureRequest.CONTROL_CAPTURE_INTENT_CUSTOM to R.string.capture_intent_custom.formatStringRes(),
        CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW to R.string.capture_intent_preview.formatStringRes(),
        CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE to R.string.capture_intent_still_capture.formatStringRes(),
        CaptureRequest.CONTROL_CAPTURE_INTENT_VIDEO_RECORD to R.string.capture_intent_video_record.formatStringRes(),
        CaptureRequest.CONTROL_CAPTURE_INTENT_VIDEO_SNAPSHOT to R.string.capture_intent_video_snapshot.formatStringRes(),
        CaptureRequest.CONTROL_CAPTURE_INTENT_ZERO_SHUTTER_LAG to R.string.capture_intent_zero_shutter_lag.formatStringRes(),
        CaptureRequest.CONTROL_CAPTURE_INTENT_MANUAL to R.string.capture_intent_manual.formatStringRes()
    )

    /**
     * Must follow both noiseReductionModeNames and tonemapModeNames, since it writes into each of
     * them.
     */
    init {
        noiseReductionModeNames.put(CaptureRequest.NOISE_REDUCTION_MODE_MINIMAL, R.string.noise_reduction_mode_minimal.formatStringRes())
        noiseReductionModeNames.put(CaptureRequest.NOISE_REDUCTION_MODE_ZERO_SHUTTER_LAG, R.string.noise_reduction_mode_zero_shutter_lag.formatStringRes())
        tonemapModeNames.put(CaptureRequest.TONEMAP_MODE_GAMMA_VALUE, R.string.tonemap_mode_gamma_value.formatStringRes())
        tonemapModeNames.put(CaptureRequest.TONEMAP_MODE_PRESET_CURVE, R.string.tonemap_mode_preset_curve.formatStringRes())
    }

    /**
     * Offers LENS_FOCUS_DISTANCE as a range from 0.0 to the camera's minimum focus distance value,
     * but only when AF can be switched off. For example, a reported 10.0 gives the range 0.0 to
     * 10.0.
     */
    private fun addFocusDistance(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        val name = R.string.lens_focus_distance.formatStringRes()
        // An absent value falls back to 0.0, which gives a range of 0.0 to 0.0. The value is read
        // before the AF check, so it is fetched even when the feature is skipped.
        val minFocusDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE) ?: 0.0f

        if (!supportsAfOff(characteristics)) {
            // skip this feature, AF-OFF not supported
            return
        }
        // The same label is passed as both of the first two arguments, as in most features built
        // here.
        features.addFeature(RangeDeviceFeature(name, name, CaptureRequest.LENS_FOCUS_DISTANCE, 0.0f, minFocusDistance))
    }

    /**
     * The bounds 1.0 to 4096.0 are fixed here, not read from the camera, so every scanned camera
     * gets this feature.
     */
    private fun addReprocessExposureFactor(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        val name = R.string.reprocess_effective_exposure_factor.formatStringRes()
        features.addFeature(RangeDeviceFeature(name, name, CaptureRequest.REPROCESS_EFFECTIVE_EXPOSURE_FACTOR, 1.0f, 4096.0f))
    }

    /**
     * Builds a SENSOR_SENSITIVITY range from the camera's reported sensitivity Range. For example,
     * a range of 100 to 3200 becomes a feature with lower 100 and upper 3200.
     */
    private fun addSensitivity(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        val name = R.string.sensor_sensitivity.formatStringRes()
        val range = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)

        if (range == null) {
            // SENSOR_INFO_SENSITIVITY_RANGE not supported
            return
        }

        // The Int bounds of the Range are passed unchanged, with no step argument.
        features.addFeature(RangeDeviceFeature(name, name, CaptureRequest.SENSOR_SENSITIVITY, range.lower, range.upper))
    }

    /**
     * Produces three info pairs from the physical sensor size. For example, 6.0 by 4.5 gives
     * "6.0", "4.5" and an area of "27.0", each printed with Float.toString.
     */
    private fun getSensorSizes(characteristics: CameraCharacteristics): List<Pair<String, String>> {
        // requireCharacteristic throws if the size is absent. The exception leaves scanCamera and
        // the scan loop, so that scan never reaches its completion.
        val size = characteristics.requireCharacteristic(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
        return listOf(
            Pair("SensorWidth (mm)", size.width.toString()),
            Pair("SensorHeight (mm)", size.height.toString()),
            Pair("SensorArea (mm^2)", (size.width * size.height).toString())
        )
    }

    /**
     * Offers gamma and preset tonemap settings unconditionally, and the free-form TONEMAP_CURVE
     * only on FULL or LEVEL_3 hardware.
     */
    private fun addTonemap(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        // TONEMAP_GAMMA
        // gamma range from 1.0 to 5.0
        run {
            val name = R.string.tonemap_gamma.formatStringRes()
            // Fixed gamma bounds, not queried from the camera.
            features.addFeature(RangeDeviceFeature(name, name, CaptureRequest.TONEMAP_GAMMA, 1.0f, 5.0f))
        }

        // TONEMAP_PRESET_CURVE
        run {
            // Turns constant-to-label into label-to-constant, the direction OptionsDeviceFeature
            // receives everywhere else here. If two constants shared a label, toMap would keep
            // only the later one.
            val options = tonemapPresetNames.map { (k, v) -> v to k }.toMap()
            val name = R.string.tonemap_preset_curve.formatStringRes()
            features.addFeature(OptionsDeviceFeature(name, name, CaptureRequest.TONEMAP_PRESET_CURVE, options))
        }

        // TONEMAP_CURVE
        val hwLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        // A null hardware level fails both comparisons, so the curve feature is skipped.
        if (hwLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || hwLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
            val name = R.string.tonemap_curve.formatStringRes()
            // The Class token is passed along with the key, so the feature carries the curve's
            // runtime type.
            features.addFeature(ValueDeviceFeature<TonemapCurve>(name, name, CaptureRequest.TONEMAP_CURVE, TonemapCurve::class.java))
        }
    }

    private fun addCaptureToggles(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        // toggles without a capture request key, offered only if the matching OFF mode is supported
        val toggleAeOn = BooleanToggleDeviceFeature<Boolean>(R.string.toggle_ae_on.formatStringRes(), R.string.toggle_ae_on.formatStringRes(), null)
        // Built with a null request key like the AE toggle. Only the OFF checks below decide
        // whether these are added.
        val toggleAwbOn = BooleanToggleDeviceFeature<Boolean>(R.string.toggle_awb_on.formatStringRes(), R.string.toggle_awb_on.formatStringRes(), null)
        // Both AWB toggles are added or skipped as a pair.
        val toggleAwbOff = BooleanToggleDeviceFeature<Boolean>(R.string.toggle_awb_off.formatStringRes(), R.string.toggle_awb_off.formatStringRes(), null)

        // supportsAeOff throws, not returning false, when the camera has no AE mode list.
        if (supportsAeOff(characteristics)) {
            features.addFeature(toggleAeOn)
        }
        // Same throwing rule as above, for the AWB mode list.
        if (supportsAwbOff(characteristics)) {
            features.addFeature(toggleAwbOn)
            features.addFeature(toggleAwbOff)
        }
    }

    /**
     * Adds the fixed cameraOptionNames choices with a null request key. Nothing from the camera's
     * characteristics affects this feature.
     */
    private fun addCameraOptions(features: DeviceFeatures) {
        val name = R.string.camera_options.formatStringRes()
        features.addFeature(OptionsDeviceFeature(name, name, null, cameraOptionNames))
    }

    /**
     * Example: a 1920 by 1080 Size becomes "1920x1080". Resolution option labels come from this.
     */
    private fun formatSize(size: Size): String {
        return "${size.width}x${size.height}"
    }

    /**
     * Builds the features for one camera id. Info pairs come first, then features in the fixed
     * order below. DeviceFeatures is named "cam_" plus the id, so id "0" gives "cam_0".
     * getCameraCharacteristics can throw for an unknown or inaccessible id, and any exception here
     * stops the whole scan.
     */
    private fun scanCamera(manager: CameraManager, cameraId: String): DeviceFeatures {
        val characteristics: CameraCharacteristics = manager.getCameraCharacteristics(cameraId)
        val features = DeviceFeatures("cam_$cameraId")
        // Every camera gets the same device-wide build info, since none of it depends on the
        // characteristics.
        getSystemInfo(characteristics).forEach { features.putInfo(it) }
        features.putInfo(Pair(cameraIdName,cameraId))
        features.putInfo(getLensFacingInfo(characteristics))
        features.putInfo(getHardwareLevelInfo(characteristics))
        for (pair in getSensorSizes(characteristics)) {
            features.putInfo(pair)
        }
        addFlashToggle(characteristics, features)
        // Each addIntOptions call adds a feature only when the camera reports a non-empty list for
        // its key. The returned feature is not used here.
        addIntOptions(characteristics, features, R.string.control_mode, CameraCharacteristics.CONTROL_AVAILABLE_MODES, controlModeNames, CaptureRequest.CONTROL_MODE)
        addIntOptions(characteristics, features, R.string.scene_mode, CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES, sceneModeNames, CaptureRequest.CONTROL_SCENE_MODE)
        addIntOptions(characteristics, features, R.string.ae_antibanding_mode, CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES, antibandingModeNames, CaptureRequest.CONTROL_AE_ANTIBANDING_MODE)
        addIntOptions(characteristics, features, R.string.effect_mode, CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS, effectModeNames, CaptureRequest.CONTROL_EFFECT_MODE)
        addIntOptions(characteristics, features, R.string.edge_mode, CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES, edgeModeNames, CaptureRequest.EDGE_MODE)
        addIntOptions(characteristics, features, R.string.optical_stabilization_mode, CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION, opticalStabilizationNames, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE)
        addIntOptions(characteristics, features, R.string.video_stabilization_mode, CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES, videoStabilizationNames, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE)
        addIntOptions(characteristics, features, R.string.af_mode, CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, afModeNames, CaptureRequest.CONTROL_AF_MODE)
        addIntOptions(characteristics, features, R.string.hot_pixel_mode, CameraCharacteristics.HOT_PIXEL_AVAILABLE_HOT_PIXEL_MODES, hotPixelModeNames, CaptureRequest.HOT_PIXEL_MODE)
        addIntOptions(characteristics, features, R.string.noise_reduction_mode, CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES, noiseReductionModeNames, CaptureRequest.NOISE_REDUCTION_MODE)
        addIntOptions(characteristics, features, R.string.ae_mode, CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, aeModeNames, CaptureRequest.CONTROL_AE_MODE)
        addIntOptions(characteristics, features, R.string.tonemap_mode, CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES, tonemapModeNames, CaptureRequest.TONEMAP_MODE)
        // Placed right after the TONEMAP_MODE options, so all tonemap features are added together.
        addTonemap(characteristics, features)
        addIntOptions(characteristics, features, R.string.awb_mode, CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, awbModeNames, CaptureRequest.CONTROL_AWB_MODE)
        addIntOptions(characteristics, features, R.string.aberration_mode, CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_ABERRATION_MODES, aberrationModeNames, CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE)
        // Null request key: the capability list becomes an options feature that does not map onto
        // a capture setting.
        addIntOptions(characteristics, features, R.string.available_capabilities, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, capabilityNames, null)
        addIntOptions(characteristics, features, R.string.shading_mode, CameraCharacteristics.SHADING_AVAILABLE_MODES, shadingModeNames, CaptureRequest.SHADING_MODE)
        // Can throw when CONTROL_AF_AVAILABLE_MODES is missing, because supportsAfOff requires it.
        addFocusDistance(characteristics, features)
        // The empty name maps make each option label the Float's own text, such as "4.38" for a
        // focal length of 4.38.
        addFloatOptions(characteristics, features, R.string.lens_focal_length, CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, mapOf(), CaptureRequest.LENS_FOCAL_LENGTH)
        addFloatOptions(characteristics, features, R.string.lens_filter_density, CameraCharacteristics.LENS_INFO_AVAILABLE_FILTER_DENSITIES, mapOf(), CaptureRequest.LENS_FILTER_DENSITY)
        addFloatOptions(characteristics, features, R.string.lens_aperture, CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES, mapOf(), CaptureRequest.LENS_APERTURE)
        // Returns early without a resolution feature if the stream configuration map is absent.
        addResolutionOptions(characteristics, features)
        addExposureCompensation(characteristics, features)
        addExposureTime(characteristics, features)
        addFrameDuration(characteristics, features)
        addFpsRanges(characteristics, features)
        addSensitivity(characteristics, features)
        addColorCorrection(characteristics, features)
        addLockToggles(characteristics, features)
        addCaptureIntents(characteristics, features)
        addReprocessExposureFactor(characteristics, features)
        // Added last among the option features and independent of the camera, so every
        // DeviceFeatures ends with the same camera options before the capture toggles.
        addCameraOptions(features)
        // Called last, so the AE and AWB toggles follow all other features. It can also throw when
        // AE or AWB mode lists are missing.
        addCaptureToggles(characteristics, features)
        return features
    }

    /**
     * True only when CONTROL_AE_MODE_OFF appears in the reported AE modes. A missing list throws
     * IllegalStateException, not false.
     */
    private fun supportsAeOff(characteristics: CameraCharacteristics): Boolean {
        return characteristics.requireCharacteristic(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES).contains(CaptureRequest.CONTROL_AE_MODE_OFF)
    }

    /**
     * Same rule for CONTROL_AF_MODE_OFF. addFocusDistance relies on this to gate the manual focus
     * range.
     */
    private fun supportsAfOff(characteristics: CameraCharacteristics): Boolean {
        return characteristics.requireCharacteristic(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES).contains(CaptureRequest.CONTROL_AF_MODE_OFF)
    }

    /**
     * Same rule for CONTROL_AWB_MODE_OFF, gating both AWB toggles.
     */
    private fun supportsAwbOff(characteristics: CameraCharacteristics): Boolean {
        return characteristics.requireCharacteristic(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES).contains(CaptureRequest.CONTROL_AWB_MODE_OFF)
    }

    /**
     * Needs both the compensation range and the step; if either is absent, nothing is added. The
     * step is a Rational turned into a Float, so 1/3 becomes about 0.3333 and a range of -6 to 6
     * is passed with that step.
     */
    private fun addExposureCompensation(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        val name = R.string.ae_exposure_compensation.formatStringRes()
        val range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
        val step = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)
        if (range != null && step != null) {
            features.addFeature(RangeDeviceFeature(name, name, CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, range.lower, range.upper, step.toFloat()))
        }
    }

    /**
     * Each available target FPS Range becomes an option whose label is Range.toString, for example
     * "[15, 30]". Equal labels collapse into one entry through toMap.
     */
    private fun addFpsRanges(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        val fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
        if (fpsRanges != null && fpsRanges.isNotEmpty()) {
            val options = fpsRanges.map { Pair(it.toString(), it) }.toMap()
            val name = R.string.ae_target_fps_range.formatStringRes()
            features.addFeature(OptionsDeviceFeature(name, name, CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, options))
        }
    }

    /**
     * The elvis return skips the feature when the camera reports no exposure time range. Otherwise
     * its Long bounds are passed unchanged.
     */
    private fun addExposureTime(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        val name = R.string.sensor_exposure_time.formatStringRes()
        val exposureTimeRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE) ?: return
        features.addFeature(RangeDeviceFeature(name, name, CaptureRequest.SENSOR_EXPOSURE_TIME, exposureTimeRange.lower, exposureTimeRange.upper))
    }

    /**
     * Uses it.value as the label and it.key as the value, so this is the same inversion as in
     * addTonemap.
     */
    private fun addCaptureIntents(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        val options = captureIntentNames.map { Pair(it.value, it.key) }.toMap()
        val name = R.string.capture_intent.formatStringRes()
        features.addFeature(OptionsDeviceFeature(name, name, CaptureRequest.CONTROL_CAPTURE_INTENT, options))
    }

    /**
     * COLOR_CORRECTION_MODE, COLOR_CORRECTION_TRANSFORM, COLOR_CORRECTION_GAINS
     */
    private fun addColorCorrection(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        // Returns before adding any of the three features unless the level is FULL or LEVEL_3. A
        // null level also returns.
        val hwLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        if (hwLevel != CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL && hwLevel != CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
            return
        }
        run {
            val name = R.string.color_correction_mode.formatStringRes()
            // Label-to-constant options covering all three correction modes, without checking
            // which ones the camera reports.
            val options = colorCorrectionModeNames.map { (k, v) -> v to k }.toMap()
            features.addFeature(OptionsDeviceFeature(name, name, CaptureRequest.COLOR_CORRECTION_MODE, options))
        }
        run {
            val name = R.string.color_correction_transform.formatStringRes()
            // Free-form value features that carry the expected Class token for the transform and
            // the gains.
            features.addFeature(ValueDeviceFeature<ColorSpaceTransform>(name, name, CaptureRequest.COLOR_CORRECTION_TRANSFORM, ColorSpaceTransform::class.java))
        }
        run {
            val name = R.string.color_correction_gains.formatStringRes()
            features.addFeature(ValueDeviceFeature<RggbChannelVector>(name, name, CaptureRequest.COLOR_CORRECTION_GAINS, RggbChannelVector::class.java))
        }
    }

    /**
     * Returns the same pairs for every camera. The characteristics argument is not read.
     */
    private fun getSystemInfo(characteristics: CameraCharacteristics): List<Pair<String, String>> {
        return arrayListOf(
            Pair("OS", "Android"),
            Pair("OS-Version-number", Build.VERSION.SDK_INT.toString()),
            Pair("OS-Version-name", Build.VERSION_CODES::class.java.fields[Build.VERSION.SDK_INT].name),
            Pair("Brand", Build.BRAND),
            Pair("Manufacturer", Build.MANUFACTURER),
            Pair("Device", Build.DEVICE),
            Pair("Model", Build.MODEL),
            Pair("Product", Build.PRODUCT)
        )
    }

    private fun addFlashToggle(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        // the feature name gets a "_FORCED" suffix when the device reports no flash
        val flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        val name = R.string.flash.formatStringRes()
        // Example: with no flash, a label "Flash" becomes "Flash_FORCED" as the first argument.
        // The second argument stays the plain label.
        val nameVersion = "$name${if (flashAvailable) "" else "_FORCED"}"
        // Added for every camera. The toggle switches FLASH_MODE between FLASH_MODE_TORCH and
        // FLASH_MODE_OFF.
        features.addFeature(ToggleDeviceFeature(nameVersion, name, CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH, CaptureRequest.FLASH_MODE_OFF))
    }

    /**
     * Float counterpart of addIntOptions, with the same skip rule for an absent or empty array. It
     * does not return the feature it creates.
     */
    private fun addFloatOptions(
        characteristics: CameraCharacteristics,
        features: DeviceFeatures,
        @StringRes titleId: Int,
        characteristicKey: CameraCharacteristics.Key<FloatArray>,
        valueNames: Map<Float, String>,
        requestKey: CaptureRequest.Key<Float>
    ) {
        val values = characteristics.get(characteristicKey)
        if (values == null || values.isEmpty()) {
            return
        }
        // Labels come from valueNames when a value has an entry, and otherwise from
        // Float.toString. Duplicate labels collapse to the last value.
        val options = values.map { Pair(valueNames[it] ?: it.toString(), it) }.toMap()
        val name = titleId.formatStringRes()
        features.addFeature(OptionsDeviceFeature(name, name, requestKey, options))
    }

    /**
     * The range runs from 0 to the reported maximum frame duration, with both bounds as Long. The
     * feature is skipped when the maximum is absent.
     */
    private fun addFrameDuration(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        val name = R.string.sensor_frame_duration.formatStringRes()
        val maxDuration = characteristics.get(CameraCharacteristics.SENSOR_INFO_MAX_FRAME_DURATION) ?: return
        features.addFeature(RangeDeviceFeature(name, name, CaptureRequest.SENSOR_FRAME_DURATION, 0L, maxDuration))
    }

    /**
     * Maps the hardware level to a label under the "HW-Level" info key. A null or unlisted level
     * gets the value_unknown label.
     */
    private fun getHardwareLevelInfo(characteristics: CameraCharacteristics): Pair<String, String> {
        val hwLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        val description = when (hwLevel) {
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> R.string.hardware_level_limited.formatStringRes()
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> R.string.hardware_level_legacy.formatStringRes()
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> R.string.hardware_level_full.formatStringRes()
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> R.string.hardware_level_3.formatStringRes()
            else -> R.string.value_unknown.formatStringRes()
        }
        return Pair("HW-Level", description)
    }

    /**
     * Collects output sizes for DeviceCamera2.IMAGE_FORMAT, orders them with CompareSizesByArea
     * and labels each with formatSize. The request key is null, so the chosen Size is not written
     * to a capture request here.
     */
    private fun addResolutionOptions(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        val name = R.string.resolution.formatStringRes()
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return
        val sizes = map.getOutputSizes(DeviceCamera2.IMAGE_FORMAT).sortedWith(CompareSizesByArea())
        // toMap follows the sorted order, and two equal sizes would share one label and one entry.
        val options = sizes.map { Pair(formatSize(it), it) }.toMap()
        features.addFeature(OptionsDeviceFeature(name, name, null, options))
    }

    /**
     * Builds an options feature from the constants the camera reports for characteristicKey,
     * labelled through valueNames. It returns null when the list is absent or empty. For example,
     * reported AF modes CONTROL_AF_MODE_AUTO and an unknown 99 give the options afModeNames[AUTO]
     * and "99".
     */
    private fun addIntOptions(
        characteristics: CameraCharacteristics,
        features: DeviceFeatures,
        @StringRes titleId: Int,
        characteristicKey: CameraCharacteristics.Key<IntArray>,
        valueNames: Map<Int, String>,
        requestKey: CaptureRequest.Key<Int>?
    ): OptionsDeviceFeature<Int>? {
        val values = characteristics.get(characteristicKey)
        if (values == null || values.isEmpty()) {
            return null
        }
        // Unknown constants keep their number as the label, so new platform modes still show up
        // without a map entry.
        val options = values.map { Pair(valueNames[it] ?: it.toString(), it) }.toMap()
        val name = titleId.formatStringRes()
        // A null requestKey is passed through, as for the capability list.
        val feature = OptionsDeviceFeature(name, name, requestKey, options)
        features.addFeature(feature)
        return feature
    }

    /**
     * Maps LENS_FACING to a label under the lensFacingName key. A null or unlisted value gets
     * value_unknown.
     */
    private fun getLensFacingInfo(characteristics: CameraCharacteristics): Pair<String, String> {
        val lensFacingValue = characteristics.get(CameraCharacteristics.LENS_FACING)
        val description = when (lensFacingValue) {
            CameraMetadata.LENS_FACING_BACK -> R.string.lens_facing_back.formatStringRes()
            CameraMetadata.LENS_FACING_EXTERNAL -> R.string.lens_facing_external.formatStringRes()
            CameraMetadata.LENS_FACING_FRONT -> R.string.lens_facing_front.formatStringRes()
            else -> R.string.value_unknown.formatStringRes()
        }
        return Pair(lensFacingName, description)
    }

    /**
     * Adds three boolean lock toggles for every camera, without checking the camera's
     * characteristics. Each one is bound to its own request key.
     */
    private fun addLockToggles(characteristics: CameraCharacteristics, features: DeviceFeatures) {
        val toggleBlackLevelLock = BooleanToggleDeviceFeature(R.string.black_level_lock.formatStringRes(), R.string.black_level_lock.formatStringRes(), CaptureRequest.BLACK_LEVEL_LOCK)
        features.addFeature(toggleBlackLevelLock)

        val toggleExposureLock = BooleanToggleDeviceFeature(R.string.ae_lock.formatStringRes(), R.string.ae_lock.formatStringRes(), CaptureRequest.CONTROL_AE_LOCK)
        features.addFeature(toggleExposureLock)

        val toggleAwbLock = BooleanToggleDeviceFeature(R.string.awb_lock.formatStringRes(), R.string.awb_lock.formatStringRes(), CaptureRequest.CONTROL_AWB_LOCK)
        features.addFeature(toggleAwbLock)
    }

    /**
     * Starts a fresh scan on every call, with no caching. The camera work runs in Anko's
     * background executor, and the completion gets the list of per-camera features in cameraIdList
     * order.
     */
    fun scan(context: Context, completion: (scannedFeatures: ArrayList<DeviceFeatures>) -> Unit) {
        doAsync {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val features = arrayListOf<DeviceFeatures>()
            // An exception while scanning any camera ends the loop, and the completion below is
            // then never called.
            for (cameraId in manager.cameraIdList) {
                features.add(scanCamera(manager, cameraId))
            }
            // uiThread posts the completion to the main thread, so callers can touch views inside
            // it.
            uiThread {
                completion(features)
            }
        }
    }
}

/**
 * Turns a null result from get, which means the camera does not report the key, into an
 * IllegalStateException that names the key. Callers use it only for characteristics the scan
 * cannot do without.
 */
private fun <T> CameraCharacteristics.requireCharacteristic(key: CameraCharacteristics.Key<T>): T =
    get(key) ?: throw IllegalStateException("Missing camera characteristic ${key.name}")
