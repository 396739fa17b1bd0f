package com.fendazo.sdk.modules.deviceconfig.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getJsonObjectOrNull
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.core.util.putIfNotNull
import org.json.JSONObject

/**
 * The device config: qualification of this device, camera settings, OAuth client credentials and the support status
 * of the app version.
 */
class DeviceConfigData(
    val deviceQualification: EDeviceQualification?,
    val cameraSettings: CameraSettings?,
    val clientCredentials: OAuthClientCredentials?,
    val versionSupportStatus: VersionSupportStatus?
) : IJsonSerializable {

    override fun serialize(): JSONObject = JSONObject().apply {
        putIfNotNull(DEVICE_QUALIFICATION, deviceQualification?.mSerializedName)
        putIfNotNull(CAMERA_SETTINGS, cameraSettings?.serialize())
        putIfNotNull(CLIENT_CREDENTIALS, clientCredentials?.serialize())
        putIfNotNull(VERSION_SUPPORT_STATUS, versionSupportStatus?.serialize())
    }

    companion object : IJsonDeserializer<DeviceConfigData> {
        private const val DEVICE_QUALIFICATION = "deviceQualification"
        private const val CAMERA_SETTINGS = "cameraSettings"
        private const val CLIENT_CREDENTIALS = "clientCredentials"
        private const val VERSION_SUPPORT_STATUS = "versionSupportStatus"

        override fun deserialize(rawData: JSONObject): DeviceConfigData? {
            try {
                return DeviceConfigData(
                    rawData.getSerializedEnum(DEVICE_QUALIFICATION, EDeviceQualification::class.java),
                    rawData.getJsonObjectOrNull(CAMERA_SETTINGS)?.let { CameraSettings.deserialize(it) },
                    OAuthClientCredentials.deserialize(rawData.getJSONObject(CLIENT_CREDENTIALS)),
                    rawData.getJsonObjectOrNull(VERSION_SUPPORT_STATUS)?.let { VersionSupportStatus.deserialize(it) }
                )
            } catch (e: Exception) {
                HeartLog.logInfo("Couldn't deserialize " + DeviceConfigData::class.java)
                HeartLog.logThrowable(e)
            }
            return null
        }
    }
}
