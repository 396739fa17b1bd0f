/*
 * A serializable width and height, with no check on sign or zero.
 */
package com.fendazo.camera.cameraConfig

import kotlinx.serialization.Serializable

@Serializable
data class Resolution(val width: Int, val height: Int)
