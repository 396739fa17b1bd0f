/*
 * Mutable holder shared through CameraFeatureProcessor: the selected camera index (-1 for none),
 * the API level, each camera's scanned features and the display names built from them.
 */
package de.fendazo.sharedlogic.hardware.features

import de.fendazo.sharedlogic.hardware.camera.CameraApiLevel

class CameraSettings(
            var mSelectedCam: Int = -1,
            var mSelectedApiLevel: CameraApiLevel = CameraApiLevel.ONE,
            val mDeviceFeatures: ArrayList<DeviceFeatures> = ArrayList(),
            val mCameraNames: ArrayList<String> = ArrayList()
            ) {
    companion object {
        private val TAG = CameraSettings::class.java.simpleName
    }
}
