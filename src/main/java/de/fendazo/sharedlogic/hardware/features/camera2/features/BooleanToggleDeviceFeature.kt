package de.fendazo.sharedlogic.hardware.features.camera2.features

import android.hardware.camera2.CaptureRequest

/**
 * A toggle setting a boolean key (or, without a key, only carrying the requested state).
 */
class BooleanToggleDeviceFeature<T : Boolean?>(
    name: String,
    displayName: String,
    requestKey: CaptureRequest.Key<T>?,
) : ToggleDeviceFeature<Boolean>(name, displayName, requestKey as CaptureRequest.Key<Boolean>?, true, false)
