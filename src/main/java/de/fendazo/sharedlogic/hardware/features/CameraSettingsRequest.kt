/*
 * Collects the settings to apply to the camera at deviceIndex. It keeps option, toggle and generic
 * value requests in three separate maps, each keyed by the request's key. Beside them it holds the
 * chosen camera API level, which defaults to ONE.
 */
package de.fendazo.sharedlogic.hardware.features

import de.fendazo.sharedlogic.hardware.camera.CameraApiLevel
import de.fendazo.sharedlogic.hardware.features.camera2.requests.GenericValueDeviceFeatureRequest
import de.fendazo.sharedlogic.hardware.features.camera2.requests.OptionsDeviceFeatureRequest
import de.fendazo.sharedlogic.hardware.features.camera2.requests.ToggleDeviceFeatureRequest

class CameraSettingsRequest(
    val deviceIndex: Int,
    var mSelectedApiLevel: CameraApiLevel = CameraApiLevel.ONE,
    val mOptionsRequests: HashMap<String, OptionsDeviceFeatureRequest> = hashMapOf(),
    val mToggleRequests: HashMap<String, ToggleDeviceFeatureRequest> = hashMapOf(),
    val mGenericValueRequests: HashMap<String, GenericValueDeviceFeatureRequest<*>> = hashMapOf()
) {

    companion object {
        private val tag = CameraSettingsRequest::class.java.simpleName
    }

    /**
     * Adding a request whose key is already in the map replaces the earlier entry, and all three
     * add methods behave this way.
     */
    fun addGenericValueRequest(feature: GenericValueDeviceFeatureRequest<*>){
        mGenericValueRequests[feature.key] = feature
    }

    fun addOptionsRequest(feature: OptionsDeviceFeatureRequest){
        mOptionsRequests[feature.key] = feature
    }

    fun addToggleRequest(feature: ToggleDeviceFeatureRequest) {
        mToggleRequests[feature.key] = feature
    }
}
