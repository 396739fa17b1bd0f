package de.fendazo.fendazo360.modules.debug.measurement.viewModel

import androidx.lifecycle.ViewModel

import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil
import de.fendazo.fendazo360.modules.newMeasurement.prefs.getCalibrationDuration
import de.fendazo.fendazo360.modules.newMeasurement.prefs.getShouldShowRgbSumGraph
import de.fendazo.fendazo360.modules.newMeasurement.prefs.getUseCameraX
import de.fendazo.fendazo360.modules.newMeasurement.prefs.getUseStartButton
import de.fendazo.fendazo360.modules.newMeasurement.prefs.setCalibrationDuration
import de.fendazo.fendazo360.modules.newMeasurement.prefs.setShouldShowRgbSumGraph
import de.fendazo.fendazo360.modules.newMeasurement.prefs.setUseCameraX
import de.fendazo.fendazo360.modules.newMeasurement.prefs.setUseStartButton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MeasurementSettingsViewModel : ViewModel() {

    private val _calibrationDuration = MutableStateFlow(getCalibrationDuration(DefaultSharedPrefs).toString())
    val calibrationDuration = _calibrationDuration.asStateFlow()

    private val _shortDuration = MutableStateFlow(SharedPrefsUtil.getShortMeasurementDuration().toString())
    val shortDuration = _shortDuration.asStateFlow()

    private val _fullDuration = MutableStateFlow(SharedPrefsUtil.getFullMeasurementDuration().toString())
    val fullDuration = _fullDuration.asStateFlow()

    private val _alwaysShowCameraPreview = MutableStateFlow(SharedPrefsUtil.shouldAlwaysShowCameraPreview())
    val alwaysShowCameraPreview = _alwaysShowCameraPreview.asStateFlow()

    private val _useStartButton = MutableStateFlow(getUseStartButton(DefaultSharedPrefs))
    val useStartButton = _useStartButton.asStateFlow()

    private val _legacyMeasurement = MutableStateFlow(SharedPrefsUtil.getUseLegacyMeasurement())
    val legacyMeasurement = _legacyMeasurement.asStateFlow()

    private val _cameraApi = MutableStateFlow(getUseCameraX(DefaultSharedPrefs))
    val cameraApi = _cameraApi.asStateFlow()

    private val _showRgbSumGraph = MutableStateFlow(getShouldShowRgbSumGraph(DefaultSharedPrefs))
    val showRgbSumGraph = _showRgbSumGraph.asStateFlow()

    fun updateLegacyMeasurement(useLegacy: Boolean) {
        SharedPrefsUtil.setUseLegacyMeasurement(useLegacy)
        _legacyMeasurement.value = useLegacy
    }

    fun updateUseStartButton(useStartButton: Boolean) {
        setUseStartButton(DefaultSharedPrefs, useStartButton)
        _useStartButton.value = useStartButton
    }

    fun resetToDefaults() {
        updateCalibrationDuration("3000")
        updateShortDuration(SharedPrefsUtil.SHORT_DURATION_DEFAULT.toString())
        updateFullDuration(SharedPrefsUtil.FULL_DURATION_DEFAULT.toString())
    }

    fun saveSettings() {
        val longValueOrNull = calibrationDuration.value.toLongOrNull()
        if (longValueOrNull != null) {
            val longValue: Long = longValueOrNull
            setCalibrationDuration(DefaultSharedPrefs, longValue)
        }

        val shortValueOrNull = shortDuration.value.toIntOrNull()
        if (shortValueOrNull != null) {
            val shortValue: Int = shortValueOrNull
            SharedPrefsUtil.setShortMeasurementDuration(shortValue)
        }

        val fullValueOrNull = fullDuration.value.toIntOrNull()
        if (fullValueOrNull != null) {
            val fullValue: Int = fullValueOrNull
            SharedPrefsUtil.setFullMeasurementDuration(fullValue)
        }
    }

    fun updateCalibrationDuration(durationMillis: String) {
        _calibrationDuration.value = durationMillis
    }

    fun updateFullDuration(duration: String) {
        _fullDuration.value = duration
    }

    fun updateShortDuration(duration: String) {
        _shortDuration.value = duration
    }

    fun updateAlwaysShowCameraPreview(show: Boolean) {
        SharedPrefsUtil.setShouldAlwaysShowCameraPreview(show)
        _alwaysShowCameraPreview.value = show
    }

    fun updateShowRgbSumGraph(show: Boolean) {
        setShouldShowRgbSumGraph(DefaultSharedPrefs, show)
        _showRgbSumGraph.value = show
    }

    fun updateCameraApi(useCameraX: Boolean) {
        setUseCameraX(DefaultSharedPrefs, useCameraX)
        _cameraApi.value = useCameraX
    }

}
