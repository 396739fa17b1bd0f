/*
 * Serializable pair of flags choosing whether the custom AE lock and the custom AWB lock apply.
 */
package com.fendazo.camera.cameraConfig

import kotlinx.serialization.Serializable

@Serializable
data class CustomLocks (
    val useCustomAELock: Boolean,
    val useCustomAWBLock: Boolean
)
