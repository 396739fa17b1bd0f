/*
 * Holds lower and upper bounds in serializable form, and toRange rebuilds them as an Android
 * Range.
 */
package com.fendazo.camera.cameraConfig

import android.util.Range

import kotlinx.serialization.Serializable

@Serializable
data class RangeSurrogate<T : Comparable<T>>(
    val lower: T,
    val upper: T
) : Surrogate<Range<T>> {
    /**
     * Range throws if lower exceeds upper.
     */
    fun toRange(): Range<T> = Range(lower, upper)
}
