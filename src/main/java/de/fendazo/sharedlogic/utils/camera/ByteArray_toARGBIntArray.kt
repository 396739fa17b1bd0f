package de.fendazo.sharedlogic.utils.camera

import android.graphics.Color

/**
 * Transforms a byte array into an int array of colors, which can directly be used to create a bitmap.
 * The bytes of the byte array are interpreted as color channels (red, green and blue)
 */
fun ByteArray.toArgbIntArray(): IntArray {
    if (size % 4 != 0) throw IllegalArgumentException("Byte array must be dividable by 4" +
                                                              " to convert to argb int array.")
    val simpleArray = IntArray(size / 4)
    for (i in simpleArray.indices) {
        val index = i * 4
        simpleArray[i] = Color.argb(0xFF, this[index + 0].toInt() and 0xFF, this[index + 1].toInt() and 0xFF, this[index + 2].toInt() and 0xFF)
    }
    return simpleArray
}
