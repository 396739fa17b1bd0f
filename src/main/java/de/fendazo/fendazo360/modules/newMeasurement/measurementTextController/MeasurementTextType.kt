/*
 * Lists five kinds of measurement text, from Free through the screening variants.
 */
package de.fendazo.fendazo360.modules.newMeasurement.measurementTextController

enum class MeasurementTextType {
    Free,
    ShortPremium,
    FullPremium,
    ShortScreening,
    FullScreening
}
