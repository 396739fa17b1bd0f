package com.fendazo.camera.util

import android.util.Size

//returns surface of given size in pixels
fun Size.area() = width * height

/**
 * Finds the closest smaller size
 */
fun List<Size>.findClosestSmallerSize(targetSize: Size): Size? {
    if (contains(targetSize))
        return targetSize

    val sizes = sortedByDescending { it.area() }
    return sizes.firstOrNull {
        it.area() < targetSize.area()
    } ?: sizes.last()
}
