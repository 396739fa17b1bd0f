package de.fendazo.sharedlogic.hardware.features.camera2.features

import android.hardware.camera2.CaptureRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.fendazo.sharedlogic.hardware.features.camera2.requests.OptionsDeviceFeatureRequest

/**
 * A feature with named options, of which the request selects one.
 */
class OptionsDeviceFeature<T>(
    name: String,
    displayName: String,
    private val requestKey: CaptureRequest.Key<T>?,
    @Expose
    @SerializedName("options")
    val options: Map<String, T>,
) : Camera2DeviceFeature<OptionsDeviceFeatureRequest>(name, displayName) {

    @Expose
    @SerializedName("request")
    private var request = OptionsDeviceFeatureRequest(name)

    val selectedValue: T?
        get() = request.selectedKey?.let { options[it] }

    fun applyRequest(request: OptionsDeviceFeatureRequest) {
        request.applyTo(this.request)
    }

    override fun reset() {
        request = OptionsDeviceFeatureRequest(name)
    }

    override fun applyTo(builder: CaptureRequest.Builder, ready: Boolean) {
        val value = selectedValue ?: return
        requestKey?.let { builder.set(it, value) }
    }
}
