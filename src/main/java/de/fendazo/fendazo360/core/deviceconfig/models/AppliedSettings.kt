/*
 * Holds the requested camera configuration, the camera API level actually realized and optional
 * device features, and turns them into a Gson JsonObject. toJsonObject builds a Gson with a custom
 * serializer for IDeviceFeature, so the three fields appear under the keys requestedCameraConfig,
 * realizedCameraApiLevel and cam2Setup. toString returns that same JSON as text.
 */
package de.fendazo.fendazo360.core.deviceconfig.models

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fendazo.sdk.modules.deviceconfig.models.ECameraConfiguration
import de.fendazo.sharedlogic.hardware.camera.CameraApiLevel
import de.fendazo.sharedlogic.hardware.features.DeviceFeatureSerializer
import de.fendazo.sharedlogic.hardware.features.DeviceFeatures
import de.fendazo.sharedlogic.hardware.features.IDeviceFeature

/**
 * Contains the camera settings applied by the app, serialized with Gson.
 */
class AppliedSettings(

        @Expose @SerializedName("requestedCameraConfig")
        private val mPreset: ECameraConfiguration,

        @Expose @SerializedName("realizedCameraApiLevel")
        private val mApiLevel: CameraApiLevel,

        @Expose @SerializedName("cam2Setup")
        private val mFeatures: DeviceFeatures?
) {

    fun toJsonObject(): JsonObject {
        // A fresh Gson instance is built on every call.
        val mGson = GsonBuilder()
                .registerTypeAdapter(IDeviceFeature::class.java, DeviceFeatureSerializer())
                .create()

        // Gson leaves out null fields by default, so a null mFeatures means the object has no
        // cam2Setup key.
        val mJsonElement = mGson.toJsonTree(this)
        return mJsonElement.asJsonObject
    }

    override fun toString(): String {
        return toJsonObject().toString()
    }

    companion object {

        private val className = AppliedSettings::class.java.simpleName
    }
}
