/*
 * Singleton that scans the device's cameras once, keeps the results in one shared CameraSettings,
 * applies settings requests to per-camera feature lists and opens camera devices.
 * getSettingsAndInitIfNeeded drives a three-state machine. Its first call starts
 * Camera2FeatureScanner.scan, and the scan callback fills the settings, picks a default camera,
 * builds a request from the preset and applies it before marking the processor INITIALIZED.
 * openCamera refuses to run until that state is reached, then creates either an API level one or
 * an API level two device. All of this state lives in this object and is shared by every caller.
 */
package de.fendazo.sharedlogic.hardware.features

import android.content.Context

import de.fendazo.sharedbase.model.DeviceOptions
import de.fendazo.sharedbase.utils.Log
import de.fendazo.sharedlogic.FendazoApplication
import de.fendazo.sharedlogic.R
import de.fendazo.sharedlogic.hardware.Device
import de.fendazo.sharedlogic.hardware.DeviceManager
import de.fendazo.sharedlogic.hardware.addon.DeviceAddonHandler
import de.fendazo.sharedlogic.hardware.addon.sensor.AccelerometerDeviceAddon
import de.fendazo.sharedlogic.hardware.addon.system.SystemUsageAddon
import de.fendazo.sharedlogic.hardware.camera.CameraApiLevel
import de.fendazo.sharedlogic.hardware.camera.DeviceCamera
import de.fendazo.sharedlogic.hardware.camera.DeviceCamera2
import de.fendazo.sharedlogic.hardware.features.camera2.Camera2FeatureScanner
import de.fendazo.sharedlogic.hardware.features.camera2.ECamFeaturePreset
import de.fendazo.sharedlogic.hardware.features.camera2.features.BooleanToggleDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.OptionsDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.RangeDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.ToggleDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.features.ValueDeviceFeature
import de.fendazo.sharedlogic.hardware.features.camera2.requests.GenericValueDeviceFeatureRequest
import de.fendazo.sharedlogic.hardware.features.camera2.requests.OptionsDeviceFeatureRequest
import de.fendazo.sharedlogic.hardware.features.camera2.requests.ToggleDeviceFeatureRequest
import de.fendazo.sharedlogic.utils.formatStringRes

object CameraFeatureProcessor {
    private val TAG = CameraFeatureProcessor::class.java.simpleName

    /**
     * Preset used only to build the initial request once scanning has finished.
     */
    internal val preset = ECamFeaturePreset.CAM1

    enum class ErrCode {
        PROCESSOR_NOT_INITIALIZED, PROCESSOR_IS_INITIALIZING
    }

    enum class State {
        UNINITIALIZED, INITIALIZING, INITIALIZED
    }
    internal val mCameraSettings = CameraSettings()
    /**
     * Stays empty until the first scan completes. Before that, applyCameraSettingsRequest finds no
     * level in it and falls back to ONE.
     */
    internal var apiLevels = arrayOf<CameraApiLevel>()
    /**
     * -1 means no camera has been chosen yet. findDefaultCameraIndex never resets it, so a value
     * from an earlier run persists across calls.
     */
    internal var selectedCamera = -1
    internal var state = State.UNINITIALIZED

    /**
     * The first camera becomes the fallback, and any camera whose info entry equals the preferred
     * string replaces it. The search stops at the first preferred camera that also lists the
     * required feature. Example: camera 0 is not preferred, camera 1 is preferred without the
     * feature, and camera 2 is preferred with it; selection goes 0, then 1, then 2, and returns
     * there. If camera 2 lacked the feature, the last preferred camera would still win.
     */
    internal fun findDefaultCameraIndex() {
        mCameraSettings.mDeviceFeatures.forEachIndexed { i, dF ->
            val hasAF = dF.mFeatures.find { it.name == R.string.required_camera_feature.formatStringRes() } != null
            val isSelected = dF.mInfo[Camera2FeatureScanner.cameraInfoKey()] == R.string.preferred_camera_info.formatStringRes()
            if (isSelected || selectedCamera == -1) {
                selectedCamera = i

                if (isSelected && hasAF) {
                    return
                }
            }
        }
    }

    /**
     * Applies the request to the first options feature whose name equals the key. Features with
     * that name but another type are skipped, and a warning is logged when nothing matches.
     */
    private fun applyOptionsRequest(request: OptionsDeviceFeatureRequest, features: ArrayList<IDeviceFeature<*>>) {
        // find the feature matching the request key
        features.forEach {
            if (it.name == request.key && it is OptionsDeviceFeature<*>) {
                it.applyRequest(request)
                return
            }
        }
        Log.warn(TAG, "found no option for request ${request.key}")
    }

    private fun applyToggleRequest(request: ToggleDeviceFeatureRequest, features: ArrayList<IDeviceFeature<*>>) {
        // find the feature matching the request key
        for (feature in features) {
            if (feature.name == request.key) {
                if (feature is BooleanToggleDeviceFeature<*>) {
                    feature.applyRequest(request)
                } else if (feature is ToggleDeviceFeature<*>) {
                    feature.applyRequest(request)
                } else {
                    // continue lets a later feature with the same name and a toggle type still
                    // receive the request, rather than stopping at the first name match.
                    continue
                }
                return
            }
        }
        Log.warn(TAG, "found no toggle for request ${request.key}")
    }

    /**
     * Range and value features get the request directly. An options feature with the same name
     * gets a new options request built from the value's string form, for example usedValue 4
     * becomes "4", or null when usedValue is null.
     */
    private fun <T>applyValueRequest(request: GenericValueDeviceFeatureRequest<T>, features: ArrayList<IDeviceFeature<*>>) {
        // find the feature matching the request key
        for (feature in features) {
            if (feature.name == request.key) {
                if (feature is RangeDeviceFeature<*>) {
                    feature.applyRequest(request)
                } else if (feature is ValueDeviceFeature<*>) {
                    feature.applyRequest(request)
                } else if (feature is OptionsDeviceFeature<*>) {
                    feature.applyRequest(OptionsDeviceFeatureRequest(request.key, request.usedValue?.toString()))
                } else {
                    continue
                }
                return
            }
        }
        Log.warn(TAG, "found no value for request ${request.key}")
    }

    /**
     * Stores the chosen API level and camera index into settings even when the index is out of
     * range. It returns that camera's features, or null when the index is not valid.
     */
    fun applyCameraSettingsRequest(request: CameraSettingsRequest, settings: CameraSettings): DeviceFeatures? {
        // A level not offered in apiLevels falls back to ONE, so before initialization every
        // request ends up at level ONE.
        settings.mSelectedApiLevel = if (request.mSelectedApiLevel in apiLevels) request.mSelectedApiLevel else CameraApiLevel.ONE
        val cam = request.deviceIndex
        settings.mSelectedCam = cam
        when (settings.mSelectedApiLevel) {
            CameraApiLevel.ONE -> {
                if (cam >= 0 && settings.mDeviceFeatures.size > cam) {
                    // At level ONE the features are returned unchanged and none of the request's
                    // entries are applied.
                    return settings.mDeviceFeatures[cam]
                }
            }
            CameraApiLevel.TWO -> {
                if (cam >= 0 && settings.mDeviceFeatures.size > cam) {
                    val camFeatures = settings.mDeviceFeatures[cam]
                    camFeatures.mFeatures.forEach {
                        // Every feature is reset first, so only values from this request remain.
                        // Requests are then applied in a fixed order, options before toggles
                        // before generic values, so value requests for a key are applied last.
                        it.reset()
                    }
                    request.mOptionsRequests.values.forEach { optionRequest ->
                        applyOptionsRequest(optionRequest, camFeatures.mFeatures)
                    }
                    request.mToggleRequests.values.forEach { toggleRequest ->
                        applyToggleRequest(toggleRequest, camFeatures.mFeatures)
                    }
                    request.mGenericValueRequests.values.forEach { valueRequest ->
                        applyValueRequest(valueRequest, camFeatures.mFeatures)
                    }
                    return camFeatures
                }
            }
            else -> {}
        }
        return null
    }

    /**
     * Returns null both when the settings are delivered at once and when a scan has been started;
     * in the second case completion runs later, from the scan callback. A call made during
     * INITIALIZING gets an error code, and its completion is never called.
     */
    fun getSettingsAndInitIfNeeded(completion: (CameraSettings) -> Unit) : ErrCode? {
        if (state == State.INITIALIZED) {
            completion(mCameraSettings)
            return null
        } else if (state == State.INITIALIZING) {
            return ErrCode.PROCESSOR_IS_INITIALIZING
        } else {
            state = State.INITIALIZING
        }

        Camera2FeatureScanner.scan(FendazoApplication.getAppContext()) { features ->
            if (mCameraSettings.mDeviceFeatures.size == 0) {
                mCameraSettings.mDeviceFeatures.addAll(features)
            }
            mCameraSettings.mCameraNames.clear()
            mCameraSettings.mCameraNames.addAll(mCameraSettings.mDeviceFeatures.map { "${it.mDeviceName}_${it.mInfo[Camera2FeatureScanner.cameraInfoKey()]}"})
            apiLevels = arrayOf(CameraApiLevel.ONE, CameraApiLevel.TWO)

            findDefaultCameraIndex()

            // The selected index is passed twice to the factory, together with the fixed preset.
            // Applying the resulting request also sets mSelectedApiLevel and mSelectedCam, which
            // openCamera reads.
            val deviceSettingsRequest = CameraSettingsRequestFactory.createRequest(mCameraSettings, selectedCamera, selectedCamera, preset)
            applyCameraSettingsRequest(deviceSettingsRequest, mCameraSettings)
            state = State.INITIALIZED

            completion(mCameraSettings)
        }
        return null
    }

    /**
     * Each call builds a new addon handler with an accelerometer and a system-usage addon, then
     * hands a new device to completion synchronously. The cast that follows createDevice throws
     * ClassCastException if DeviceManager returns another type for that argument.
     */
    fun openCamera(context: Context, completion: (Device)->Unit) : ErrCode? {
        if (state == State.INITIALIZING) {
            return ErrCode.PROCESSOR_IS_INITIALIZING
        } else if (state == State.UNINITIALIZED) {
            return ErrCode.PROCESSOR_NOT_INITIALIZED
        }

        val addonHandler = DeviceAddonHandler()
        addonHandler.addAddon(AccelerometerDeviceAddon(context, 1, 1000))
        addonHandler.addAddon(SystemUsageAddon(context))

        when (mCameraSettings.mSelectedApiLevel) {
            CameraApiLevel.ONE -> {
                // Level one devices get default options instead of the scanned features.
                val device = DeviceManager.createDevice(0, context) as DeviceCamera
                device.setOptions(DeviceOptions.createDefault())
                device.setAddonHandler(addonHandler)
                completion(device)
            }
            CameraApiLevel.TWO -> {
                val device = DeviceManager.createDevice(1, context) as DeviceCamera2
                // Uses the camera chosen by the last applied request, so mSelectedCam must be a
                // valid index here.
                val deviceFeatures = mCameraSettings.mDeviceFeatures[mCameraSettings.mSelectedCam]
                device.setDeviceFeatures(deviceFeatures)
                device.setAddonHandler(addonHandler)
                completion(device)
            }
            else -> {}
        }
        return null
    }
}
