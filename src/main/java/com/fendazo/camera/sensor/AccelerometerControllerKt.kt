/*
 * Euclidean length of a float vector; for example, (3, 4) gives 5.0.
 */
@file:JvmName("AccelerometerControllerKt")

package com.fendazo.camera.sensor

import kotlin.math.sqrt

fun FloatArray.magnitude(): Double = sqrt(sumOf { (it * it).toDouble() })
