/*
 * Chooses the text variant for a measurement type.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import de.fendazo.fendazo360.modules.newMeasurement.measurementController.MeasurementType
import de.fendazo.fendazo360.modules.newMeasurement.measurementTextController.MeasurementTextType

/**
 * Free ignores isScreening, while each premium type splits into a screening or a premium text, so
 * PremiumShort with true gives ShortScreening.
 */
fun MeasurementType.toMeasurementTextType(isScreening: Boolean): MeasurementTextType = when (this) {
    MeasurementType.Free -> MeasurementTextType.Free
    MeasurementType.PremiumShort -> if (isScreening) {
        MeasurementTextType.ShortScreening
    } else {
        MeasurementTextType.ShortPremium
    }
    MeasurementType.PremiumFull -> if (isScreening) {
        MeasurementTextType.FullScreening
    } else {
        MeasurementTextType.FullPremium
    }
}
