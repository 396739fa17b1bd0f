/*
 * Adds up the red, green and blue values of four-byte pixels, skipping the fourth byte, and
 * rejects arrays whose length is not a multiple of four.
 */
package de.fendazo.sharedlogic.utils.camera

import de.fendazo.sharedbase.model.RgbSums

fun ByteArray.toRgbSums(): RgbSums {
    if (size % 4 != 0) throw IllegalArgumentException("Byte array must be dividable by 4 to calculate rgb sums")
    var red = 0
    var green = 0
    var blue = 0
    for (i in 0..(size - 4) step 4) {
        // Masking with 0xFF reads each byte as 0..255, so a byte of -1 adds 255.
        red += (this[i + 0].toInt() and 0xFF)
        green += (this[i + 1].toInt() and 0xFF)
        blue += (this[i + 2].toInt() and 0xFF)
    }
    if (red < 0) {
        throw IllegalStateException(red.toString())
    }
    return RgbSums(red, green, blue)
}
