package de.fendazo.sharedlogic.hardware.features.camera2.features

import android.hardware.camera2.CaptureRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.fendazo.sharedlogic.hardware.features.IDeviceFeature
import de.fendazo.sharedlogic.hardware.features.IDeviceFeatureSettingsRequest

/**
 * A scanned Camera2 feature that applies its requested setting to a capture request.
 */
abstract class Camera2DeviceFeature<REQUEST_TYPE : IDeviceFeatureSettingsRequest<REQUEST_TYPE>>(
    @Expose
    @SerializedName("name")
    override val name: String,

    @Expose
    @SerializedName("displayName")
    val displayName: String,
) : IDeviceFeature<REQUEST_TYPE> {

    /** Sets the requested value on [builder]; [ready] is true while a finger covers the lens. */
    abstract fun applyTo(builder: CaptureRequest.Builder, ready: Boolean)
}
