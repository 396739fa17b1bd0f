/*
 * Builds a CameraSettingsRequest for one camera from the features that camera reports and from a
 * preset. createRequest first settles the camera index. For any preset other than CAM1 it then
 * runs a fixed series of private helpers on one shared request object. Most helpers look up a
 * single feature by the string that formatStringInt yields for a resource and, if it is found, add
 * an options, toggle or generic value request. Other helpers add requests without consulting the
 * features. Because the request stores entries in maps by key, a later helper that yields an
 * existing key replaces the earlier entry.
 */
package de.fendazo.sharedlogic.hardware.features

import android.util.Range
import android.util.Size
import androidx.annotation.StringRes
import de.fendazo.sharedlogic.R
import de.fendazo.sharedlogic.hardware.camera.CameraApiLevel
import de.fendazo.sharedlogic.hardware.features.camera2.ECamFeaturePreset
import de.fendazo.sharedlogic.hardware.features.camera2.features.OptionsDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.RangeDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.requests.GenericValueDeviceFeatureRequest
import de.fendazo.sharedlogic.hardware.features.camera2.requests.OptionsDeviceFeatureRequest
import de.fendazo.sharedlogic.hardware.features.camera2.requests.ToggleDeviceFeatureRequest
import de.fendazo.sharedlogic.utils.comparator.CompareSizesByArea
import de.fendazo.sharedlogic.utils.formatStringInt
import kotlin.math.abs
import kotlin.math.roundToInt

object CameraSettingsRequestFactory {
    private val tag = CameraSettingsRequestFactory::class.java.simpleName

    /**
     * Requests the transform-matrix color correction mode, or the fast mode when the camera does
     * not list transform-matrix among its options.
     */
    private fun addOptionsWithFallback(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(
                request, curFeatures,
                R.string.color_correction_mode, R.string.color_correction_mode_transform_matrix, R.string.color_correction_mode_fast)
        }
    }

    /**
     * Adds the AE toggle for every preset. For EXTENDED_BASE_CONFIG_CUSTOM it also adds the
     * AWB-off toggle, for BASE_CONFIG_CUSTOM the AWB-on toggle, and for any other preset no AWB
     * toggle.
     */
    private fun addLockToggles(request: CameraSettingsRequest, camFeaturePreset: ECamFeaturePreset) {
        with(request) {
            addToggleRequest(ToggleDeviceFeatureRequest(
                formatStringInt(R.string.toggle_ae_on), false, true))

            when (camFeaturePreset) {
                ECamFeaturePreset.EXTENDED_BASE_CONFIG_CUSTOM -> {
                    addToggleRequest(
                        ToggleDeviceFeatureRequest(
                            formatStringInt(R.string.toggle_awb_off),
                            false,
                            true
                        )
                    )
                }
                ECamFeaturePreset.BASE_CONFIG_CUSTOM -> {
                    addToggleRequest(
                        ToggleDeviceFeatureRequest(
                            formatStringInt(R.string.toggle_awb_on),
                            false,
                            true
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Unlike the other toggle requests built here, the flash request passes true as its first
     * flag.
     */
    private fun addDefaultToggle(request: CameraSettingsRequest) {
        with(request) {
            addToggleRequest(
                ToggleDeviceFeatureRequest(
                    formatStringInt(R.string.flash),
                    true,
                    true
                )
            )
        }
    }

    /**
     * Requests the auto control mode without looking at the camera's features, so it is added even
     * when the camera does not list that feature.
     */
    private fun addStaticOptions(request: CameraSettingsRequest) {
        with(request) {
            addOptionsRequest(OptionsDeviceFeatureRequest(
                formatStringInt(R.string.control_mode),
                formatStringInt(R.string.control_mode_auto),
                false)
            )
        }
    }

    /**
     * Adds the AE, AWB and black level lock toggles without checking the features, all with the
     * same false/true flags.
     */
    private fun addDefaultToggles(request: CameraSettingsRequest) {
        with(request) {
            addToggleRequest(
                ToggleDeviceFeatureRequest(
                    formatStringInt(R.string.ae_lock),
                    false,
                    true
                )
            )
            addToggleRequest(
                ToggleDeviceFeatureRequest(
                    formatStringInt(R.string.awb_lock),
                    false,
                    true
                )
            )
            addToggleRequest(
                ToggleDeviceFeatureRequest(
                    formatStringInt(R.string.black_level_lock),
                    false,
                    true
                )
            )
        }
    }

    /**
     * Selects, for each feature named resolution, the key of the first size after sorting the
     * values with CompareSizesByArea. The feature must hold Size options for the later comparisons
     * to match.
     */
    private fun addLargestSizeOption(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        val name = formatStringInt(R.string.resolution)
        for (feature in curFeatures) {
            if (feature.name == name) {
                val optionFeature = feature as OptionsDeviceFeature<Size>

                val req = OptionsDeviceFeatureRequest(name)
                val selectedSize = optionFeature
                    .options.values
                    .sortedWith(CompareSizesByArea()).firstOrNull()
                // The key is found by comparing values, so if several keys hold equal sizes the
                // last one scanned wins. An empty option map leaves selectedKey null, but a
                // request is still added.
                var selectedKey: String? = null
                optionFeature.options.forEach {
                    if (it.value == selectedSize) {
                        selectedKey = it.key
                    }
                }
                req.selectedKey = selectedKey
                request.addOptionsRequest(req)
            }
        }
    }

    /**
     * Requests edge mode off with no fallback, so nothing is added when the camera lacks that
     * option.
     */
    private fun addSecondaryOptionPair(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(request, curFeatures,
                R.string.edge_mode, R.string.edge_mode_off, null)
        }
    }

    /**
     * Requests noise reduction off, falling back to the fast mode.
     */
    private fun addFormatOptions(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(request, curFeatures,
                R.string.noise_reduction_mode, R.string.noise_reduction_mode_off, R.string.noise_reduction_mode_fast)
        }
    }

    /**
     * Requests hot pixel correction off, falling back to the fast mode.
     */
    private fun addIsoOptions(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(request, curFeatures,
                R.string.hot_pixel_mode, R.string.hot_pixel_mode_off, R.string.hot_pixel_mode_fast)
        }
    }

    /**
     * Requests the incandescent AWB mode with no fallback.
     */
    private fun addDefaultOptions(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(request, curFeatures,
                R.string.awb_mode, R.string.awb_mode_incandescent, null)
        }
    }

    /**
     * Shared lookup behind most option helpers. It takes the first feature whose name equals the
     * resolved featureName, then chooses primaryKey if it is one of that feature's option keys,
     * otherwise fallbackKey. The fallback is not checked against the options. Nothing is added
     * when no feature matches, or when the primary key is missing and no fallback is given. A
     * matching feature that is not an OptionsDeviceFeature makes the cast throw.
     */
    private fun addOptionsFromList(request: CameraSettingsRequest,
                                   curFeatures: ArrayList<IDeviceFeature<*>>,
                                   @StringRes featureName: Int, @StringRes primaryKey: Int, @StringRes fallbackKey: Int?) {
        val name = formatStringInt(featureName)
        curFeatures.find { featureFilter -> featureFilter.name == name }
            ?.let { retrievedFeature ->
                val optionFeature = retrievedFeature as OptionsDeviceFeature<*>
                val fallbackKey = if(fallbackKey != null) {
                    formatStringInt(fallbackKey)
                } else null

                val key = formatStringInt(primaryKey)
                val selectedKey = if (optionFeature.options.containsKey(key))
                    key else fallbackKey

                selectedKey?.let {
                    request.addOptionsRequest(
                        OptionsDeviceFeatureRequest(name, it)
                    )
                }
            }
    }

    /**
     * Requests shading off, falling back to the fast mode.
     */
    private fun addAutoOptions(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(request, curFeatures,
                R.string.shading_mode, R.string.shading_mode_off, R.string.shading_mode_fast)
        }
    }

    /**
     * When the camera lists a lens focus distance feature, this turns autofocus off and sets the
     * focus distance to the range's upper bound. The two requests are added only together.
     */
    private fun addRangeValueOption(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        val name = formatStringInt(R.string.lens_focus_distance)
        curFeatures.find { featureFilter -> featureFilter.name == name }?.let { retrieved ->
            val rangeFeature = retrieved as RangeDeviceFeature<*>
            request.addOptionsRequest(
                OptionsDeviceFeatureRequest(
                    formatStringInt(R.string.af_mode),formatStringInt(R.string.af_mode_off)
                )
            )

            request.addGenericValueRequest(
                GenericValueDeviceFeatureRequest<Any>(name).apply {
                    usedValue = rangeFeature.upper
                })
        }
    }

    /**
     * Picks the frame rate range whose ends lie closest, in total, to a target value. The first
     * map entry seeds the choice. A later entry replaces it on a strictly smaller sum of
     * distances, or on an equal sum with a lower end closer to the target.
     */
    private fun addClosestFpsRange(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        val name = formatStringInt(R.string.ae_target_fps_range)
        for (feature in curFeatures) {
            if (feature.name == name) {
                val optionFeature = feature as OptionsDeviceFeature<Range<Int>>

                var selectedRange: Pair<String, Range<Int>>? = null

                // Ranges with large upper values are matched against a scaled target
                var tolerance = 30
                optionFeature.options.forEach {
                    if (it.value.upper >= 10000) {
                        tolerance = 30000
                    }
                }

                optionFeature.options.forEach {
                    val curRange = it.value
                    val curSelRange = selectedRange?.second
                    if (curSelRange == null) {
                        selectedRange = Pair(it.key, it.value)
                        // Leaves only this lambda call after seeding, so the next entry is still
                        // compared.
                        return@forEach
                    }

                    val lower = curSelRange.lower
                    val upper = curSelRange.upper
                    val newLower = curRange.lower
                    val newUpper = curRange.upper

                    val oldLowerDelta = abs(lower - tolerance)
                    val oldUpperDelta = abs(upper - tolerance)
                    val newLowerDelta = abs(newLower - tolerance)
                    val newUpperDelta = abs(newUpper - tolerance)

                    // For [15,30] against [30,30] the sums are 15+0=15 and 0+0=0, so [30,30] wins.
                    // [24,30] and [30,36] both sum to 6, and [30,36] wins in either order: as the
                    // new entry its lower delta 0 beats 6, and as the old entry a delta of 6 does
                    // not beat it.
                    val oldDiff = oldLowerDelta + oldUpperDelta
                    val newDiff = newLowerDelta + newUpperDelta

                    if (newDiff < oldDiff) {
                        selectedRange = Pair(it.key, it.value)
                    } else if (newDiff == oldDiff) {
                        if (oldLowerDelta > newLowerDelta) {
                            selectedRange = Pair(it.key, it.value)
                        }
                    }
                }

                selectedRange?.let {
                    request.addOptionsRequest(OptionsDeviceFeatureRequest(name, it.first))
                }
            }
        }
    }

    /**
     * Works out how many steps of the feature's step size make 2 units and skips the feature when
     * plus or minus that count falls outside its range. The step must be non-null, or the !!
     * operator throws.
     */
    private fun addExposureCompensation(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        val name = formatStringInt(R.string.ae_exposure_compensation)
        curFeatures.find { featureFilter -> featureFilter.name == name }?.let { retrieved ->
            val rangeFeature = retrieved as RangeDeviceFeature<*>
            val exposureOffsetStep = rangeFeature.step!!.toFloat()
            val steps = (2.0f / exposureOffsetStep).roundToInt()
            if (-steps < rangeFeature.lower.toInt() || steps > rangeFeature.upper.toInt())
                return@let

            request.addGenericValueRequest(GenericValueDeviceFeatureRequest<Any>(name).apply {
                // With a step of 1/6, steps = round(2 / 0.1667) = 12. The value is then -12 * 0.45
                // + 12 * 0.55 = 1.2, which toInt truncates to 1.
                val realValue = -steps * (1 - 0.55) + steps * 0.55
                usedValue = realValue.toInt()
            })

        }
    }

    /**
     * Returns a request for CAM1 presets that holds API level ONE, the index as given and empty
     * maps. For any other preset the request holds API level TWO and the feature requests built
     * below.
     */
    fun createRequest(
        curSettings: CameraSettings,
        newCameraIndex: Int,
        defaultIndex: Int,
        preset: ECamFeaturePreset
    ): CameraSettingsRequest {
        var cameraIndex = newCameraIndex
        val isCam2 = preset != ECamFeaturePreset.CAM1
        // The index is checked only for non-CAM1 presets. An index outside 0 until the feature
        // list size is replaced by defaultIndex, which is itself used without a check.
        if (isCam2 && (cameraIndex >= curSettings.mDeviceFeatures.size || cameraIndex < 0)) {
            cameraIndex = defaultIndex
        }
        val request = CameraSettingsRequest(cameraIndex)

        // This flag decides whether the lock toggles are added and, for the extended presets,
        // whether the incandescent AWB option is skipped.
        val useCustomLocks = preset.mUseCustomLocks

        if (isCam2) {
            request.apply {
                mSelectedApiLevel = CameraApiLevel.TWO
                val curFeatures = curSettings.mDeviceFeatures[cameraIndex].mFeatures

                // Order matters only where two helpers yield the same key, since the later add
                // replaces the earlier entry.
                addSecondaryOptions(this, curFeatures)
                addRangeValueOption(this, curFeatures)
                addStaticOptions(this)
                addIsoOptions(this, curFeatures)
                addAutoOptions(this, curFeatures)
                addFormatOptions(this, curFeatures)
                addDefaultToggles(this)
                addOptionsWithFallback(this, curFeatures)
                addOptionFeatureFromPair(this, curFeatures)
                if (useCustomLocks) {
                    addLockToggles(this, preset)
                }
                addDefaultToggle(this)
                addLargestSizeOption(this, curFeatures)
                addClosestFpsRange(this, curFeatures)

                // Edge mode, exposure compensation and possibly AWB mode are requested only for
                // the two extended presets.
                if (preset == ECamFeaturePreset.EXTENDED_BASE_CONFIG_CUSTOM
                    || preset == ECamFeaturePreset.EXTENDED_BASE_CONFIG_NATIVE
                ) {
                    addSecondaryOptionPair(this, curFeatures)
                    addExposureCompensation(this, curFeatures)

                    if (!useCustomLocks) {
                        addDefaultOptions(this, curFeatures)
                    }
                }
            }
        } else {
            request.mSelectedApiLevel = CameraApiLevel.ONE
        }

        return request
    }

    /**
     * Requests the manual capture intent with no fallback.
     */
    private fun addSecondaryOptions(
        settingsRequest: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(settingsRequest) {
            addOptionsFromList(settingsRequest, curFeatures,
                R.string.capture_intent, R.string.capture_intent_manual, null)
        }
    }

    /**
     * Requests antibanding off with no fallback.
     */
    private fun addOptionFeatureFromPair(request: CameraSettingsRequest,
                                         curFeatures: ArrayList<IDeviceFeature<*>>) {
        with(request) {
            addOptionsFromList(
                request, curFeatures,
                R.string.ae_antibanding_mode, R.string.ae_antibanding_mode_off, null)
        }
    }
}
