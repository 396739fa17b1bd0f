/*
 * Maps each tier onto the record meta type used for stored measurement records.
 */
package de.fendazo.fendazo360.modules.newMeasurement.measurementController

import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType

fun MeasurementType.toEMeasurementMetaType(): EMeasurementMetaType {
    return when (this) {
        // Free and PremiumShort stay distinct here, although both share one duration setting.
        MeasurementType.Free -> EMeasurementMetaType.FREE_SHORT
        MeasurementType.PremiumShort -> EMeasurementMetaType.PREMIUM_SHORT
        MeasurementType.PremiumFull -> EMeasurementMetaType.PREMIUM_EXACT
    }
}
