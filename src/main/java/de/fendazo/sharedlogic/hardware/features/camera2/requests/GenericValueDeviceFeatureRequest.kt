/*
 * Holds one named setting value of any type, marked for Gson under "key" and "usedValue", and
 * copies that value onto another request of the same type.
 */
package de.fendazo.sharedlogic.hardware.features.camera2.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.fendazo.sharedlogic.hardware.features.IDeviceFeatureSettingsRequest

class GenericValueDeviceFeatureRequest<T>(
    @Expose
    @SerializedName("key")
    val key: String
) : IDeviceFeatureSettingsRequest<GenericValueDeviceFeatureRequest<T>> {

    @Expose
    @SerializedName("usedValue")
    var usedValue: T? = null

    /**
     * Copies only the value; the target keeps its own key, even when the two keys differ.
     */
    override fun applyTo(otherRequest: GenericValueDeviceFeatureRequest<T>) {
        otherRequest.usedValue = usedValue
    }

    companion object {
        private val TAG = GenericValueDeviceFeatureRequest::class.java.simpleName
    }
}
