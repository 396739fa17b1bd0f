/*
 * Applies a LightConfiguration to an ImageView, setting the image, transparency, visibility and
 * click handler only when the configuration asks for them.
 */
package de.fendazo.fendazo360.modules.newMeasurement

import android.view.View
import android.widget.ImageView

private fun ImageView.applyConfiguration(configuration: LightConfiguration) {
    configuration.drawableResId?.let { setImageResource(it) }

    if (configuration.transparent) {
        alpha = 0.5f
    }

    // Only an explicit false hides the view; null leaves visibility unchanged.
    if (configuration.visible == false) {
        visibility = View.GONE
    }

    if (configuration.onClick != null) {
        setOnClickListener { view -> configuration.onConfigurationClick(view) }
    }
}

private fun LightConfiguration.onConfigurationClick(view: View) {
    this.onClick?.invoke()
}

internal fun bindConfiguration(view: ImageView, configuration: LightConfiguration) =
    view.applyConfiguration(configuration)
