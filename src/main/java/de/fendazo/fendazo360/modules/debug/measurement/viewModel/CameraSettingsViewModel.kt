/*
 * Exposes the camera debug settings as state flows for a UI, seeding each flow from
 * DefaultSharedPrefs or from the device's CameraManager when the view model is built. Every update
 * method writes the new value to preferences first and then to its flow, so the stored and shown
 * values stay in step. The supported sizes flow follows the selected camera id, both at
 * construction and in updateCameraId. cameraId and camera2Config are read once from
 * DeviceConfigService and no method here changes them.
 */
package de.fendazo.fendazo360.modules.debug.measurement.viewModel

import android.util.Size

import androidx.lifecycle.ViewModel

import com.fendazo.camera.util.getCameraManager
import com.fendazo.camera.util.getSupportedSizes
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService

import de.fendazo.fendazo360.core.Main
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.modules.newMeasurement.extensions.cameraId
import de.fendazo.fendazo360.modules.newMeasurement.extensions.getCamera2Config
import de.fendazo.fendazo360.modules.newMeasurement.prefs.cameraId
import de.fendazo.fendazo360.modules.newMeasurement.prefs.resolutionOverride
import de.fendazo.fendazo360.modules.newMeasurement.prefs.shouldOverrideCameraId
import de.fendazo.fendazo360.modules.newMeasurement.prefs.shouldOverrideResolution

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CameraSettingsViewModel : ViewModel() {

    private val cameraManager = getCameraManager(Main.getInstance().applicationContext)

    /**
     * Captured once at construction; unlike the override flows below, these are never refreshed
     * while this view model lives.
     */
    val cameraId = DeviceConfigService.cameraSettings.cameraId
    val camera2Config = DeviceConfigService.cameraSettings.getCamera2Config()

    private val _shouldOverrideCameraId = MutableStateFlow(DefaultSharedPrefs.shouldOverrideCameraId)
    val shouldOverrideCameraId = _shouldOverrideCameraId.asStateFlow()

    /**
     * Read once at construction, so a camera that appears later is only listed by a new view model
     * instance.
     */
    val cameraIds: Array<String> = cameraManager.cameraIdList
    private val _selectedCameraId = MutableStateFlow(DefaultSharedPrefs.cameraId)
    val selectedCameraId = _selectedCameraId.asStateFlow()

    private val _shouldOverrideResolution = MutableStateFlow(DefaultSharedPrefs.shouldOverrideResolution)
    val shouldOverrideResolution = _shouldOverrideResolution.asStateFlow()

    /**
     * Seeded from the stored camera id so the size list matches the selection shown on first
     * display; the public flow is nullable, so consumers must handle a missing list.
     */
    private val _supportedSizes = MutableStateFlow(
        cameraManager.getSupportedSizes(
            _selectedCameraId.value
        )
    )
    val supportedSizes: StateFlow<Array<Size>?> = _supportedSizes.asStateFlow()

    private val _resolutionOverride = MutableStateFlow(DefaultSharedPrefs.resolutionOverride)
    val resolutionOverride = _resolutionOverride.asStateFlow()

    /**
     * Produces a label such as "0 (back)", with the facing text coming from getCameraFacing.
     */
    fun describeCamera(cameraId: String): String {
        return "$cameraId (${getCameraFacing(cameraManager, cameraId)})"
    }

    /**
     * The sizes are re-queried for the new id, but a resolution override chosen for the previous
     * camera is left as it is and may not be in the new list.
     */
    fun updateCameraId(newCameraId: String) {
        DefaultSharedPrefs.cameraId = newCameraId
        _selectedCameraId.value = newCameraId

        _supportedSizes.value = cameraManager.getSupportedSizes(_selectedCameraId.value)
    }

    fun updateResolution(resolution: Size) {
        DefaultSharedPrefs.resolutionOverride = resolution
        _resolutionOverride.value = resolution
    }

    fun updateShouldOverrideCameraId(shouldOverride: Boolean) {
        DefaultSharedPrefs.shouldOverrideCameraId = shouldOverride
        _shouldOverrideCameraId.value = shouldOverride
    }

    fun updateShouldOverrideResolution(shouldOverride: Boolean) {
        DefaultSharedPrefs.shouldOverrideResolution = shouldOverride
        _shouldOverrideResolution.value = shouldOverride


    }
}
