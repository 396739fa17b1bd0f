package com.fendazo.sdk.modules.deviceconfig.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.getJsonObjectOrNull
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.core.util.getStringOrNull
import com.fendazo.sdk.core.util.putIfNotNull
import org.json.JSONObject

/**
 * Camera settings of the device config: the camera configuration to use, the camera to use (e.g. "cam_1") and, for
 * [ECameraConfiguration.CAM_2_MANUAL], the Camera2 requests as JSON.
 */
class CameraSettings(
    val configuration: ECameraConfiguration?,
    val cameraToUse: String?,
    val manualCamera2Requests: JSONObject?
) : IJsonSerializable {

    override fun serialize(): JSONObject = JSONObject().apply {
        putIfNotNull(CONFIGURATION, configuration?.mSerializedName)
        putIfNotNull(CAMERA_TO_USE, cameraToUse)
        putIfNotNull(MANUAL_CAMERA2_REQUESTS, manualCamera2Requests)
    }

    companion object : IJsonDeserializer<CameraSettings> {
        private const val CONFIGURATION = "configuration"
        private const val CAMERA_TO_USE = "cameraToUse"
        private const val MANUAL_CAMERA2_REQUESTS = "manualCamera2Requests"

        override fun deserialize(rawData: JSONObject): CameraSettings? = CameraSettings(
            rawData.getSerializedEnum(CONFIGURATION, ECameraConfiguration::class.java),
            rawData.getStringOrNull(CAMERA_TO_USE),
            rawData.getJsonObjectOrNull(MANUAL_CAMERA2_REQUESTS)
        )
    }
}
