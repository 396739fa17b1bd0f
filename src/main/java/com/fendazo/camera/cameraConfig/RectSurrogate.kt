package com.fendazo.camera.cameraConfig

import android.graphics.Rect

import kotlinx.serialization.Serializable

@Serializable
data class RectSurrogate(
    val bottom: Int,
    val left: Int,
    val right: Int,
    val top: Int
) : Surrogate<Rect> {
    // Rect takes its edges in the order left, top, right, bottom
    fun toRect(): Rect = Rect(left, top, right, bottom)
}
