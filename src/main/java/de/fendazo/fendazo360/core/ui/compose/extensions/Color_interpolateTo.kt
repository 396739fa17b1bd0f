package de.fendazo.fendazo360.core.ui.compose.extensions

import androidx.compose.ui.graphics.Color

/**
 * Calculates the interpolated color of this color to the given [color] based on the [fraction].
 *
 * @param color The color to interpolate to.
 * @param fraction The current fraction of interpolation. Clamped to the range `[0.0, 1.0]`.
 * @return The interpolated color.
 */
fun Color.interpolateTo(color: Color, fraction: Float): Color {
    val clampedFraction = fraction.coerceIn(0f, 1f)
    val inverseFraction = 1 - clampedFraction

    return Color(
        red = this.red * inverseFraction + color.red * clampedFraction,
        green = this.green * inverseFraction + color.green * clampedFraction,
        blue = this.blue * inverseFraction + color.blue * clampedFraction,
        alpha = this.alpha * inverseFraction + color.alpha * clampedFraction,
    )
}
