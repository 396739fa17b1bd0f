/*
 * Copies bytes from position zero to the limit, leaving the position at the limit.
 */
package com.fendazo.camera.util

import java.nio.ByteBuffer

fun ByteBuffer.readRemainingBytes(): ByteArray {
    this.rewind()
    val byteArray = ByteArray(this.remaining())
    this.get(byteArray)
    return byteArray
}
