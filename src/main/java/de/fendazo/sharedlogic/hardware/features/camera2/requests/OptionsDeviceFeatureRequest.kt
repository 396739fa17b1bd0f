/*
 * Describes a choice among keyed options: the feature key, the key of the chosen option, and
 * whether choosing nothing is allowed, all marked for Gson. applyTo pushes the selection and that
 * flag onto another request.
 */
package de.fendazo.sharedlogic.hardware.features.camera2.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.fendazo.sharedlogic.hardware.features.IDeviceFeatureSettingsRequest

class OptionsDeviceFeatureRequest(
    @Expose
    @SerializedName("key")
    val key: String,

    @Expose
    @SerializedName("selectedKey")
    var selectedKey: String? = null,

    isNothingSelectable: Boolean = true
) : IDeviceFeatureSettingsRequest<OptionsDeviceFeatureRequest> {

    /**
     * Its setter is private, so it changes only through the constructor or through applyTo called
     * on another instance.
     */
    @Expose
    @SerializedName("nothingSelectable")
    var isNothingSelectable: Boolean = isNothingSelectable
        private set

    /**
     * Leaves the target's key untouched; a null selectedKey here clears the target's selection.
     */
    override fun applyTo(otherRequest: OptionsDeviceFeatureRequest) {
        otherRequest.selectedKey = selectedKey
        otherRequest.isNothingSelectable = isNothingSelectable
    }

    companion object {
        private val TAG: String = OptionsDeviceFeatureRequest::class.java.simpleName
    }

}
