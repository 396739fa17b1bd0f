package de.fendazo.sharedlogic.utils.camera

import de.fendazo.sharedbase.model.RgbSums

fun ByteArray.toRgbSums(): RgbSums {
    if (size % 4 != 0) throw IllegalArgumentException("Byte array must be dividable by 4 to calculate rgb sums")
    var red = 0u
    var green = 0u
    var blue = 0u
    for (i in 0..(size - 4) step 4) {
        red += this[i + 0].toUByte().toUInt()
        green += this[i + 1].toUByte().toUInt()
        blue += this[i + 2].toUByte().toUInt()
    }
    if (red < 0u) {
        throw IllegalStateException(red.toString())
    }
    return RgbSums(red, green, blue)
}
