/*
 * Describes one light slot: an optional drawable, visibility, transparency and an optional click
 * handler. By default the slot is visible, opaque, has no image and cannot be clicked.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import androidx.annotation.DrawableRes

internal data class LightConfiguration(
    @DrawableRes val drawableResId: Int? = null,
    val visible: Boolean = true,
    val transparent: Boolean = false,
    val onClick: (() -> Unit)? = null,
)
