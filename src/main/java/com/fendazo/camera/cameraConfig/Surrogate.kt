package com.fendazo.camera.cameraConfig

/**
 * Surrogate is a proxy type with a one-to-one relationship to some [T] type.
 *
 * During runtime, the [T] instances are generated in place of the surrogate types.
 */
sealed interface Surrogate<T>
