/*
 * Groups the top, middle and bottom light slots, each described by one LightConfiguration.
 */
package de.fendazo.fendazo360.modules.newMeasurement

internal data class LightsConfiguration(
    val top: LightConfiguration,
    val middle: LightConfiguration,
    val bottom: LightConfiguration,
)
