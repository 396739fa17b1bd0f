/*
 * Reads each tier's duration from shared preferences on every call, so a changed setting applies
 * to the next call.
 */
package de.fendazo.fendazo360.modules.newMeasurement.measurementController

import de.fendazo.fendazo360.core.utils.SharedPrefsUtil

fun MeasurementType.getDuration(): Int {
    return when (this) {
        // Free and PremiumShort read the same short setting; only PremiumFull uses the full one.
        MeasurementType.Free -> SharedPrefsUtil.getShortMeasurementDuration()
        MeasurementType.PremiumShort -> SharedPrefsUtil.getShortMeasurementDuration()
        MeasurementType.PremiumFull -> SharedPrefsUtil.getFullMeasurementDuration()
    }
}
