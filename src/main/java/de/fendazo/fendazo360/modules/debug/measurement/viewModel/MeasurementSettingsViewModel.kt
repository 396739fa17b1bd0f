/*
 * Backs a measurement settings screen with two kinds of state. Boolean switches persist at once:
 * each update writes to DefaultSharedPrefs or SharedPrefsUtil and then to its flow. The three
 * durations are kept as text so the user can type freely; their update methods only change the
 * flow, and nothing is stored until saveSettings parses them. resetToDefaults likewise only fills
 * in text, so saveSettings must follow for the defaults to be stored.
 */
package de.fendazo.fendazo360.modules.debug.measurement.viewModel

import androidx.lifecycle.ViewModel

import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil

import de.fendazo.fendazo360.modules.newMeasurement.prefs.calibrationDuration
import de.fendazo.fendazo360.modules.newMeasurement.prefs.shouldShowRgbSumGraph
import de.fendazo.fendazo360.modules.newMeasurement.prefs.useCameraX
import de.fendazo.fendazo360.modules.newMeasurement.prefs.useStartButton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MeasurementSettingsViewModel : ViewModel() {

    /**
     * Held as String so empty or half-typed input can be shown while editing.
     */
    private val _calibrationDuration = MutableStateFlow(DefaultSharedPrefs.calibrationDuration.toString())
    val calibrationDuration = _calibrationDuration.asStateFlow()

    private val _shortDuration = MutableStateFlow(SharedPrefsUtil.getShortMeasurementDuration().toString())
    val shortDuration = _shortDuration.asStateFlow()

    private val _fullDuration = MutableStateFlow(SharedPrefsUtil.getFullMeasurementDuration().toString())
    val fullDuration = _fullDuration.asStateFlow()

    private val _alwaysShowCameraPreview = MutableStateFlow(SharedPrefsUtil.shouldAlwaysShowCameraPreview())
    val alwaysShowCameraPreview = _alwaysShowCameraPreview.asStateFlow()

    private val _useStartButton = MutableStateFlow(DefaultSharedPrefs.useStartButton)
    val useStartButton = _useStartButton.asStateFlow()

    private val _legacyMeasurement = MutableStateFlow(SharedPrefsUtil.useLegacyMeasurement())
    val legacyMeasurement = _legacyMeasurement.asStateFlow()

    /**
     * Despite the name, this holds the boolean useCameraX value, not an API identifier.
     */
    private val _cameraApi = MutableStateFlow(DefaultSharedPrefs.useCameraX)
    val cameraApi = _cameraApi.asStateFlow()

    private val _showRgbSumGraph = MutableStateFlow(DefaultSharedPrefs.shouldShowRgbSumGraph)
    val showRgbSumGraph = _showRgbSumGraph.asStateFlow()

    fun updateLegacyMeasurement(useLegacy: Boolean) {
        SharedPrefsUtil.setUseLegacyMeasurement(useLegacy)
        _legacyMeasurement.value = useLegacy
    }

    fun updateUseStartButton(useStartButton: Boolean) {
        DefaultSharedPrefs.useStartButton = useStartButton
        _useStartButton.value = useStartButton
    }

    /**
     * Touches only the three duration fields; the switches keep their values. The calibration
     * default is a literal here, while the others come from SharedPrefsUtil constants.
     */
    fun resetToDefaults() {
        updateCalibrationDuration("3000")
        updateShortDuration(SharedPrefsUtil.SHORT_DURATION_DEFAULT.toString())
        updateFullDuration(SharedPrefsUtil.FULL_DURATION_DEFAULT.toString())
    }

    fun saveSettings() {
        // Each field is parsed on its own: text that fails to parse, such as "" or "12a", is
        // skipped silently, the previously stored value stays, and the flow still shows the bad
        // text. Calibration parses as Long and the others as Int, so "3000000000" is saved for
        // calibration but ignored for the short duration. Negative input like "-5" parses and is
        // stored.
        val longValueOrNull = calibrationDuration.value.toLongOrNull()
        if (longValueOrNull != null) {
            val longValue: Long = longValueOrNull
            DefaultSharedPrefs.calibrationDuration = longValue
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

    /**
     * Changes only the displayed text; saveSettings does the storing.
     */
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
        DefaultSharedPrefs.shouldShowRgbSumGraph = show
        _showRgbSumGraph.value = show
    }

    fun updateCameraApi(useCameraX: Boolean) {
        DefaultSharedPrefs.useCameraX = useCameraX
        _cameraApi.value = useCameraX
    }

}
