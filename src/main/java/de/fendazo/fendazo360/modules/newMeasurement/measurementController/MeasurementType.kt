/*
 * Lists the three measurement tiers: one free and two premium.
 */
package de.fendazo.fendazo360.modules.newMeasurement.measurementController

enum class MeasurementType {
    Free,
    PremiumShort,
    PremiumFull
}
