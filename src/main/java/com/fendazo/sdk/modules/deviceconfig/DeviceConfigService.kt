/*
 * Fetches the device configuration from the network, caches it through DeviceConfigDataholder and
 * serves it from that cache for up to a day. requestDeviceConfig either answers at once, queues
 * the callback behind a request already in flight, or starts a new DeviceConfigRequest.
 * pendingCallbacks doubles as the in-flight marker, so it stays non-empty until the response
 * arrives. On success, the stored config, the client credentials and lastFetchTime are updated
 * before the queued callbacks run. The getters read the held config and return null when none is
 * held.
 */
package com.fendazo.sdk.modules.deviceconfig

import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.models.ENetworkError
import com.fendazo.sdk.core.network.models.ERequestStartError
import com.fendazo.sdk.core.network.util.NetworkErrorHelper
import com.fendazo.sdk.modules.deviceconfig.models.CameraSettings
import com.fendazo.sdk.modules.deviceconfig.models.DeviceConfigData
import com.fendazo.sdk.modules.deviceconfig.models.ECameraConfiguration
import com.fendazo.sdk.modules.deviceconfig.models.EDeviceQualification
import com.fendazo.sdk.modules.deviceconfig.models.VersionSupportStatus
import com.fendazo.sdk.modules.deviceconfig.network.DeviceConfigRequest
import com.fendazo.sdk.modules.deviceconfig.network.DeviceConfigResponse
import de.fendazo.sharedbase.utils.Log
import java.util.Date

object DeviceConfigService {

    @JvmField
    val instance = this

    private val tag: String = DeviceConfigService::class.java.simpleName

    /**
     * Epoch milliseconds of the last successful fetch, and null means the next request goes to the
     * network. It lives only in memory, so a new process starts without it.
     */
    private var lastFetchTime: Long? = null

    //callbacks waiting for the running request
    private var pendingCallbacks: ArrayList<(ENetworkError?, DeviceConfigData?) -> Unit> = ArrayList()

    fun isFetchedRecently(): Boolean {
        return lastFetchTime != null
    }


    private fun hasPendingCallbacks(): Boolean {
        return pendingCallbacks.size > 0
    }

    /**
     * Runs each waiting callback with the same result and then empties the list. Emptying it also
     * clears the in-flight marker, so the next request can start a fetch.
     */
    private fun invokeCallbacks(e: ENetworkError?, data: DeviceConfigData?) {
        for (c in pendingCallbacks) {
            c.invoke(e, data)
        }
        pendingCallbacks.clear()
    }

    //forget the fetch time after one day, so the config is fetched again
    private fun clearStaleFetchTime() {
        if (lastFetchTime != null) {
            // A fetch 90000 s ago gives delta_s 90000 > 86400 and resets the time, while one
            // exactly 86400 s ago is still kept.
            val delta = Date().time - lastFetchTime!!
            val delta_s = delta / 1000
            if (delta_s > 86400) {
                lastFetchTime = null
            }
        }
    }

    fun getCameraConfiguration(): ECameraConfiguration? {
        val cameraSettings = DeviceConfigDataholder.getDeviceConfig()?.cameraSettings
        return cameraSettings?.configuration
    }

    val cameraSettings: CameraSettings? get() =
        DeviceConfigDataholder.getDeviceConfig()?.cameraSettings

    fun getCameraIndex(): Int? {
        val cameraToUse = DeviceConfigDataholder.getDeviceConfig()?.cameraSettings?.cameraToUse
        if (cameraToUse == null) {
            return null
        } else {
            var index: Int?
            try {
                // Drops the first four characters and parses the rest, so "abcd1" gives 1. Four
                // characters or fewer, or a non-numeric rest, give null.
                index = cameraToUse.drop(4).toIntOrNull()
            } catch (e: Exception) {
                Log.w(tag, "Failed to parse camera to use from '" + cameraToUse + "'")
                return null
            }
            return index
        }
    }

    fun requestDeviceConfig(function: ((ENetworkError?, DeviceConfigData?) -> Unit)? = null): ERequestStartError? {
        clearStaleFetchTime()
        if (DeviceConfigService.isFetchedRecently()) {
            function?.invoke(null, DeviceConfigDataholder.getDeviceConfig()!!)

        } else if (DeviceConfigService.hasPendingCallbacks()) {
            // A request is already running, and invokeCallbacks will run this callback when it
            // finishes.
            if (function != null) pendingCallbacks.add(function)

        } else {
            if (function != null) {
                pendingCallbacks.add(function)
            } else pendingCallbacks.add { _, _ -> } // marks the running request, so no second one is started

            val request = DeviceConfigRequest()
            return request.execute { deviceConfigResponse: DeviceConfigResponse ->
                val data = deviceConfigResponse.deviceConfigData
                if (deviceConfigResponse.isSuccess) {
                    val qualification = data!!.deviceQualification
                    // Read before setDeviceConfig replaces it so the qualifications can be
                    // compared. On a first fetch with no old config, the flag is reset unless the
                    // new qualification is also null.
                    val oldConfig = DeviceConfigDataholder.getDeviceConfig()
                    //a changed qualification has to be accepted again by the user
                    if (oldConfig?.deviceQualification != qualification) {
                        DeviceConfigDataholder.setUserAcceptedGraylist(false)
                    }

                    DeviceConfigDataholder.setDeviceConfig(data)
                    Heart.oAuthClientCredentials = data.clientCredentials
                    lastFetchTime = Date().time
                    invokeCallbacks(null, data)
                } else {
                    // Nothing cached changes and lastFetchTime stays null, so the next call tries
                    // the network again.
                    invokeCallbacks(NetworkErrorHelper.networkError, null)
                }
            }
        }
        return null
    }

    val deviceQualification: EDeviceQualification? get() =
        DeviceConfigDataholder.getDeviceConfig()?.deviceQualification


    val versionSupportStatus: VersionSupportStatus? get() =
        DeviceConfigDataholder.getDeviceConfig()?.versionSupportStatus

    /**
     * The accepted flag holds until a fetch returns a different device qualification.
     */
    fun acceptGraylistWarning() = DeviceConfigDataholder.setUserAcceptedGraylist(true)

}
