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

    private fun addOptionsWithFallback(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(
                request, curFeatures,
                R.string.b0, R.string.e0, R.string.c0)
        }
    }

    private fun addLockToggles(request: CameraSettingsRequest, camFeaturePreset: ECamFeaturePreset) {
        with(request) {
            addToggleRequest(ToggleDeviceFeatureRequest(
                formatStringInt(R.string.V1), false, true))

            when (camFeaturePreset) {
                ECamFeaturePreset.EXTENDED_BASE_CONFIG_CUSTOM -> {
                    addToggleRequest(
                        ToggleDeviceFeatureRequest(
                            formatStringInt(R.string.W1),
                            false,
                            true
                        )
                    )
                }
                ECamFeaturePreset.BASE_CONFIG_CUSTOM -> {
                    addToggleRequest(
                        ToggleDeviceFeatureRequest(
                            formatStringInt(R.string.X1),
                            false,
                            true
                        )
                    )
                }
                else -> {}
            }
        }
    }

    private fun addDefaultToggle(request: CameraSettingsRequest) {
        with(request) {
            addToggleRequest(
                ToggleDeviceFeatureRequest(
                    formatStringInt(R.string.G0),
                    true,
                    true
                )
            )
        }
    }

    private fun addStaticOptions(request: CameraSettingsRequest) {
        with(request) {
            addOptionsRequest(OptionsDeviceFeatureRequest(
                formatStringInt(R.string.Y1),
                formatStringInt(R.string.f2),
                false)
            )
        }
    }

    private fun addDefaultToggles(request: CameraSettingsRequest) {
        with(request) {
            addToggleRequest(
                ToggleDeviceFeatureRequest(
                    formatStringInt(R.string.d),
                    false,
                    true
                )
            )
            addToggleRequest(
                ToggleDeviceFeatureRequest(
                    formatStringInt(R.string.b),
                    false,
                    true
                )
            )
            addToggleRequest(
                ToggleDeviceFeatureRequest(
                    formatStringInt(R.string.c),
                    false,
                    true
                )
            )
        }
    }

    private fun addLargestSizeOption(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        val name = formatStringInt(R.string.Q0)
        for (feature in curFeatures) {
            if (feature.name == name) {
                val optionFeature = feature as OptionsDeviceFeature<Size>

                val req = OptionsDeviceFeatureRequest(name)
                val selectedSize = optionFeature
                    .options.values
                    .sortedWith(CompareSizesByArea()).firstOrNull()
                var selectedKey: String? = null
                optionFeature.options.forEach {
                    if (it.value == selectedSize) {
                        selectedKey = it.key
                    }
                }
                req.setSelectedKey(selectedKey)
                request.addOptionsRequest(req)
            }
        }
    }

    private fun addSecondaryOptionPair(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(request, curFeatures,
                R.string.V0, R.string.X0, null)
        }
    }

    private fun addFormatOptions(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(request, curFeatures,
                R.string.Y0, R.string.b1, R.string.Z0)
        }
    }

    private fun addIsoOptions(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(request, curFeatures,
                R.string.I0, R.string.L0, R.string.J0)
        }
    }

    private fun addDefaultOptions(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(request, curFeatures,
                R.string.J, R.string.O, null)
        }
    }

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

    private fun addAutoOptions(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(request) {
            addOptionsFromList(request, curFeatures,
                R.string.i1, R.string.m1, R.string.j1)
        }
    }

    private fun addRangeValueOption(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        val name = formatStringInt(R.string.g1)
        curFeatures.find { featureFilter -> featureFilter.name == name }?.let { retrieved ->
            val rangeFeature = retrieved as RangeDeviceFeature<*>
            request.addOptionsRequest(
                OptionsDeviceFeatureRequest(
                    formatStringInt(R.string.r),formatStringInt(R.string.x)
                )
            )

            request.addGenericValueRequest(
                GenericValueDeviceFeatureRequest<Any>(name).apply {
                    setUsedValue(rangeFeature.upper)
                })
        }
    }

    private fun addClosestFpsRange(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        val name = formatStringInt(R.string.q)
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

    private fun addExposureCompensation(
        request: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        val name = formatStringInt(R.string.j)
        curFeatures.find { featureFilter -> featureFilter.name == name }?.let { retrieved ->
            val rangeFeature = retrieved as RangeDeviceFeature<*>
            val exposureOffsetStep = rangeFeature.step!!.toFloat()
            val steps = (2.0f / exposureOffsetStep).roundToInt()
            if (-steps < rangeFeature.lower.toInt() || steps > rangeFeature.upper.toInt())
                return@let

            request.addGenericValueRequest(GenericValueDeviceFeatureRequest<Any>(name).apply {
                val realValue = -steps * (1 - 0.55) + steps * 0.55
                setUsedValue(realValue.toInt())
            })

        }
    }

    fun createRequest(
        curSettings: CameraSettings,
        newCameraIndex: Int,
        defaultIndex: Int,
        preset: ECamFeaturePreset
    ): CameraSettingsRequest {
        var cameraIndex = newCameraIndex
        val isCam2 = preset != ECamFeaturePreset.CAM1
        if (isCam2 && (cameraIndex >= curSettings.deviceFeatures.size || cameraIndex < 0)) {
            cameraIndex = defaultIndex
        }
        val request = CameraSettingsRequest(cameraIndex)

        val useCustomLocks = preset.mUseCustomLocks

        if (isCam2) {
            request.apply {
                mSelectedApiLevel = CameraApiLevel.TWO
                val curFeatures = curSettings.deviceFeatures[cameraIndex].mFeatures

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

    private fun addSecondaryOptions(
        settingsRequest: CameraSettingsRequest,
        curFeatures: ArrayList<IDeviceFeature<*>>
    ) {
        with(settingsRequest) {
            addOptionsFromList(settingsRequest, curFeatures,
                R.string.T, R.string.V, null)
        }
    }

    private fun addOptionFeatureFromPair(request: CameraSettingsRequest,
                                         curFeatures: ArrayList<IDeviceFeature<*>>) {
        with(request) {
            addOptionsFromList(
                request, curFeatures,
                R.string.e, R.string.i, null)
        }
    }
}
