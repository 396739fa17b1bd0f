package de.fendazo.sharedlogic.hardware.features.camera2

/**
 * Camera configuration presets: Camera1, or Camera2 with the base/extended settings, locking exposure and
 * white balance by the app ([mUseCustomLocks]) or by the camera.
 */
enum class ECamFeaturePreset(val mUseCustomLocks: Boolean) {
    CAM1(false),
    BASE_CONFIG_CUSTOM(true),
    BASE_CONFIG_NATIVE(false),
    EXTENDED_BASE_CONFIG_CUSTOM(true),
    EXTENDED_BASE_CONFIG_NATIVE(false),
}
