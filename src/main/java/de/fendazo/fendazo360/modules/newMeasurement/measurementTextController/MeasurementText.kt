package de.fendazo.fendazo360.modules.newMeasurement.measurementTextController

import androidx.annotation.DrawableRes

/**
 * We pass the
 * - text to be displayed
 * - image to be displayed
 */
data class MeasurementText(
    val title: String,
    val text: String,
    @DrawableRes val imageResId: Int? = null,
)
