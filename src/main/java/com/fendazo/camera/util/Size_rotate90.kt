package com.fendazo.camera.util

import android.util.Size

/**
 * rotates size by 90°
 */
fun Size.rotate90(): Size = Size(height, width)
