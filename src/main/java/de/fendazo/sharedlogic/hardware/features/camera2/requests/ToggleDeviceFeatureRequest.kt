/*
 * Carries two optional switch states for one feature key, written by Gson as "noSignalToggled" and
 * "readyToggled", and copies both onto another request through applyTo.
 */
package de.fendazo.sharedlogic.hardware.features.camera2.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.fendazo.sharedlogic.hardware.features.IDeviceFeatureSettingsRequest

class ToggleDeviceFeatureRequest(
    @Expose
    @SerializedName("key")
    val key: String,

    noSignalValue: Boolean? = null,

    readyValue: Boolean? = null
) : IDeviceFeatureSettingsRequest<ToggleDeviceFeatureRequest> {

    /**
     * Null means no state was given; the private setter leaves construction and applyTo as the
     * only ways to change it.
     */
    @Expose
    @SerializedName("noSignalToggled")
    var noSignalValue: Boolean? = noSignalValue
        private set

    @Expose
    @SerializedName("readyToggled")
    var readyValue: Boolean? = readyValue
        private set

    /**
     * Both values are copied as they stand, so a null here overwrites a set value on the target,
     * whose key is kept.
     */
    override fun applyTo(otherRequest: ToggleDeviceFeatureRequest) {
        otherRequest.noSignalValue = noSignalValue
        otherRequest.readyValue = readyValue
    }

    companion object {
        private val TAG = ToggleDeviceFeatureRequest::class.java.simpleName
    }
}
