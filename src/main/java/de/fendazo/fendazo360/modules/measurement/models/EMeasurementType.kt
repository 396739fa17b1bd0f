package de.fendazo.fendazo360.modules.measurement.models

import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import de.fendazo.sharedlogic.measurement.MeasurementData

enum class EMeasurementType(val sdkType: EMeasurementMetaType, val duration: Int) {
    FREE_SHORT_MEASUREMENT(EMeasurementMetaType.FREE_SHORT, 60),
    PREMIUM_SHORT_MEASUREMENT(EMeasurementMetaType.PREMIUM_SHORT, 60),
    PREMIUM_LONG_MEASUREMENT(EMeasurementMetaType.PREMIUM_EXACT, 300),
    SANDBOX(EMeasurementMetaType.SANDBOX, 60);

    val calibrationDuration: Int get() = CALIBRATION_DURATION

    /** Timing of the legacy measurement (seconds); the signal must stay at quality 50 or above. */
    fun createMeasurementData() = MeasurementData(duration, calibrationDuration, 0, 0, 50)

    companion object {
        const val DURATION_ONE_MINUTE = 60
        const val DURATION_FIVE_MINUTES = 300
        const val CALIBRATION_DURATION = 3

        @JvmStatic
        fun initByMetaType(metaType: EMeasurementMetaType?): EMeasurementType =
            values().firstOrNull { it.sdkType == metaType } ?: FREE_SHORT_MEASUREMENT
    }
}
