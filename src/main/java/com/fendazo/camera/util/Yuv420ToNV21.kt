/*
 * Builds an NV21 frame from three YUV_420 planes. Luma rows are copied without their row padding,
 * then chroma is written as interleaved V,U pairs, with uvPixelStride stepping over planar or
 * interleaved source layouts.
 */
package com.fendazo.camera.util

fun convertYuv420ToNv21(
    yData: ByteArray,
    uData: ByteArray,
    vData: ByteArray,
    yRowStride: Int,
    uvRowStride: Int,
    uvPixelStride: Int,
    width: Int,
    height: Int,
): ByteArray {
    val ySize = width * height
    // For width 4 and height 2, ySize is 8, uvSize is 4 and the buffer holds 12 bytes.
    val uvSize = (height + 1) / 2 * width
    val buffer = ByteArray(ySize + uvSize)

    for (row in 0 until height step 2) {
        val yPos = row * yRowStride
        System.arraycopy(yData, yPos, buffer, row * width, width)
        System.arraycopy(yData, yPos + yRowStride, buffer, (row + 1) * width, width)

        val uvPos = row / 2 * uvRowStride
        val dstPos = row / 2 * width + ySize
        for (col in 0 until width / 2) {
            val finalUvPos = uvPos + col * uvPixelStride
            val dst = col * 2 + dstPos
            buffer[dst] = vData[finalUvPos]
            buffer[dst + 1] = uData[finalUvPos]
        }
    }

    return buffer
}
