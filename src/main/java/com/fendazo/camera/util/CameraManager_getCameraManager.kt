package com.fendazo.camera.util

import android.content.Context
import android.hardware.camera2.CameraManager

fun getCameraManager(context: Context): CameraManager =
    context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
