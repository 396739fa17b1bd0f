package de.fendazo.sharedlogic.hardware.features.camera2.features

import android.hardware.camera2.CaptureRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.fendazo.sharedlogic.hardware.features.camera2.requests.ToggleDeviceFeatureRequest

/**
 * A feature switched on or off, separately while there is no signal and while ready.
 */
open class ToggleDeviceFeature<T>(
    name: String,
    displayName: String,
    private val requestKey: CaptureRequest.Key<T>?,
    private val onValue: T,
    private val offValue: T,
) : Camera2DeviceFeature<ToggleDeviceFeatureRequest>(name, displayName) {

    @Expose
    @SerializedName("request")
    private var request = ToggleDeviceFeatureRequest(name)

    /** The requested toggle state for the no-signal ([ready] false) or ready state, null if not requested. */
    fun isToggled(ready: Boolean): Boolean? = if (ready) request.readyValue else request.noSignalValue

    fun applyRequest(request: ToggleDeviceFeatureRequest) {
        request.applyTo(this.request)
    }

    override fun reset() {
        request = ToggleDeviceFeatureRequest(name)
    }

    override fun applyTo(builder: CaptureRequest.Builder, ready: Boolean) {
        val toggled = isToggled(ready) ?: return
        requestKey?.let { builder.set(it, if (toggled) onValue else offValue) }
    }
}
