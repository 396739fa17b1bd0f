/*
 * Translates the measurement type enum into the new flow's MeasurementType, one value for one
 * value.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementType

fun EMeasurementType.toMeasurementType(): MeasurementType = when (this) {
    EMeasurementType.FREE_SHORT_MEASUREMENT -> MeasurementType.Free
    EMeasurementType.PREMIUM_SHORT_MEASUREMENT -> MeasurementType.PremiumShort
    EMeasurementType.PREMIUM_LONG_MEASUREMENT -> MeasurementType.PremiumFull
    // SANDBOX has no counterpart here, so callers must keep it out or handle the
    // IllegalArgumentException.
    EMeasurementType.SANDBOX -> throw IllegalArgumentException("Sandbox not supported for new measurement.")
}
