package de.fendazo.sharedlogic.hardware.features.camera2.features

import android.hardware.camera2.CaptureRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.fendazo.sharedlogic.hardware.features.camera2.requests.GenericValueDeviceFeatureRequest

/**
 * A numeric feature with a value between [lower] and [upper] (in steps of [step], if given).
 */
class RangeDeviceFeature<T : Number>(
    name: String,
    displayName: String,
    private val requestKey: CaptureRequest.Key<T>,
    @Expose
    @SerializedName("lower")
    val lower: T,
    @Expose
    @SerializedName("upper")
    val upper: T,
    @Expose
    @SerializedName("step")
    val step: Float? = null,
) : Camera2DeviceFeature<GenericValueDeviceFeatureRequest<T>>(name, displayName) {

    @Expose
    @SerializedName("request")
    private var request = GenericValueDeviceFeatureRequest<T>(name)

    @Suppress("UNCHECKED_CAST")
    fun applyRequest(request: GenericValueDeviceFeatureRequest<*>) {
        (request as GenericValueDeviceFeatureRequest<T>).applyTo(this.request)
    }

    override fun reset() {
        request = GenericValueDeviceFeatureRequest(name)
    }

    override fun applyTo(builder: CaptureRequest.Builder, ready: Boolean) {
        request.usedValue?.let { builder.set(requestKey, it) }
    }
}
