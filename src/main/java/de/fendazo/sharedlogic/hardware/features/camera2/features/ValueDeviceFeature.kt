package de.fendazo.sharedlogic.hardware.features.camera2.features

import android.hardware.camera2.CaptureRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.fendazo.sharedlogic.hardware.features.camera2.requests.GenericValueDeviceFeatureRequest

/**
 * A feature taking a free value of [valueClass].
 */
class ValueDeviceFeature<T>(
    name: String,
    displayName: String,
    private val requestKey: CaptureRequest.Key<T>,
    private val valueClass: Class<T>,
) : Camera2DeviceFeature<GenericValueDeviceFeatureRequest<T>>(name, displayName) {

    @Expose
    @SerializedName("request")
    private var request = GenericValueDeviceFeatureRequest<T>(name)

    fun applyRequest(request: GenericValueDeviceFeatureRequest<*>) {
        this.request.usedValue = valueClass.cast(request.usedValue)
    }

    override fun reset() {
        request = GenericValueDeviceFeatureRequest(name)
    }

    override fun applyTo(builder: CaptureRequest.Builder, ready: Boolean) {
        request.usedValue?.let { builder.set(requestKey, it) }
    }
}
