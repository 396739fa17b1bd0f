package de.fendazo.fendazo360.modules.debug.measurement.viewModel

import android.util.Size

import androidx.lifecycle.ViewModel

import com.fendazo.camera.util.getCameraManager
import com.fendazo.camera.util.getSupportedSizes
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService

import de.fendazo.fendazo360.core.Main
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.modules.newMeasurement.extensions.getCamera2ConfigFromSettings
import de.fendazo.fendazo360.modules.newMeasurement.extensions.getCameraIdFromSettings
import de.fendazo.fendazo360.modules.newMeasurement.prefs.getCameraId
import de.fendazo.fendazo360.modules.newMeasurement.prefs.getResolutionOverride
import de.fendazo.fendazo360.modules.newMeasurement.prefs.getShouldOverrideCameraId
import de.fendazo.fendazo360.modules.newMeasurement.prefs.getShouldOverrideResolution
import de.fendazo.fendazo360.modules.newMeasurement.prefs.setCameraId
import de.fendazo.fendazo360.modules.newMeasurement.prefs.setResolutionOverride
import de.fendazo.fendazo360.modules.newMeasurement.prefs.setShouldOverrideCameraId
import de.fendazo.fendazo360.modules.newMeasurement.prefs.setShouldOverrideResolution

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CameraSettingsViewModel : ViewModel() {

    private val cameraManager = getCameraManager(Main.getInstance().applicationContext)

    val cameraId = getCameraIdFromSettings(DeviceConfigService.getCameraSettings())
    val camera2Config = getCamera2ConfigFromSettings(DeviceConfigService.getCameraSettings())

    private val _shouldOverrideCameraId = MutableStateFlow(getShouldOverrideCameraId(DefaultSharedPrefs))
    val shouldOverrideCameraId = _shouldOverrideCameraId.asStateFlow()

    val cameraIds: Array<String> = cameraManager.cameraIdList
    private val _selectedCameraId = MutableStateFlow(getCameraId(DefaultSharedPrefs))
    val selectedCameraId = _selectedCameraId.asStateFlow()

    private val _shouldOverrideResolution = MutableStateFlow(getShouldOverrideResolution(DefaultSharedPrefs))
    val shouldOverrideResolution = _shouldOverrideResolution.asStateFlow()

    private val _supportedSizes = MutableStateFlow(
        getSupportedSizes(
            cameraManager,
            _selectedCameraId.value
        )
    )
    val supportedSizes: StateFlow<Array<Size>> = _supportedSizes.asStateFlow()

    private val _resolutionOverride = MutableStateFlow(getResolutionOverride(DefaultSharedPrefs))
    val resolutionOverride = _resolutionOverride.asStateFlow()

    fun describeCamera(cameraId: String): String {
        return "$cameraId (${getCameraFacing(cameraManager, cameraId)})"
    }

    fun updateCameraId(newCameraId: String) {
        setCameraId(DefaultSharedPrefs, newCameraId)
        _selectedCameraId.value = newCameraId

        _supportedSizes.value = getSupportedSizes(cameraManager, _selectedCameraId.value)
    }

    fun updateResolution(resolution: Size) {
        setResolutionOverride(DefaultSharedPrefs, resolution)
        _resolutionOverride.value = resolution
    }

    fun updateShouldOverrideCameraId(shouldOverride: Boolean) {
        setShouldOverrideCameraId(DefaultSharedPrefs, shouldOverride)
        _shouldOverrideCameraId.value = shouldOverride
    }

    fun updateShouldOverrideResolution(shouldOverride: Boolean) {
        setShouldOverrideResolution(DefaultSharedPrefs, shouldOverride)
        _shouldOverrideResolution.value = shouldOverride


    }
}
