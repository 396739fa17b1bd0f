/*
 * Keeps the device configuration in memory and mirrors it into DeviceConfigStorage as a JSON
 * string. A separate stored flag records whether the user accepted the graylist warning. The
 * in-memory copy is loaded once, on first use of the object. setDeviceConfig writes storage before
 * the field, and a null config removes the stored entry.
 */
package com.fendazo.sdk.modules.deviceconfig

import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.deviceconfig.models.DeviceConfigData
import org.json.JSONObject

object DeviceConfigDataholder {

    @JvmField
    val instance = this
    /**
     * If the stored string cannot be parsed, the error is logged and the config starts as null, so
     * a bad entry does not stop the object from loading.
     */
    private var deviceConfig: DeviceConfigData? =
        try {
            DeviceConfigStorage.getString(DeviceConfigStorage.STORAGE_KEY, null)?.let { DeviceConfigData.deserialize(JSONObject(it)) }
        } catch (e: Exception) {
            HeartLog.logThrowable(e)
            null
        }

    fun hasUserAcceptedGraylist(): Boolean {
        // Defaults to false when the flag was never stored.
        return DeviceConfigStorage.getBoolean(DeviceConfigStorage.USER_ACCEPTED_ON_GRAYLIST_REQUIRED, false)
    }

    fun getDeviceConfig(): DeviceConfigData? {
        return deviceConfig
    }

    fun setDeviceConfig(deviceConfigData: DeviceConfigData?) {
        if (deviceConfigData != null) {
            DeviceConfigStorage.putString(DeviceConfigStorage.STORAGE_KEY, deviceConfigData.serialize().toString())
        } else {
            //remove any stored config
            DeviceConfigStorage.remove(DeviceConfigStorage.STORAGE_KEY)
        }
        deviceConfig = deviceConfigData
    }

    fun setUserAcceptedGraylist(accepted: Boolean) {
        DeviceConfigStorage.putBoolean(DeviceConfigStorage.USER_ACCEPTED_ON_GRAYLIST_REQUIRED, accepted)
    }
}
