/*
 * parseBody decodes the reply's JSON body into deviceConfigData, which callers read afterwards;
 * the error code type is empty.
 */
package com.fendazo.sdk.modules.deviceconfig.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.deviceconfig.models.DeviceConfigData
import org.json.JSONObject

class DeviceConfigResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {

    var deviceConfigData: DeviceConfigData? = null
        private set

    /**
     * Returns true only when a body exists and DeviceConfigData.deserialize yields an object. A
     * failed decode also resets deviceConfigData to null, while a null body leaves it unchanged.
     */
    protected override fun parseBody(json: JSONObject?): Boolean {
        var hasData = false
        if (json == null) {
            return false
        }
        deviceConfigData = DeviceConfigData.deserialize(json)
        if (deviceConfigData != null) {
            hasData = true
        }
        return hasData
    }

    /**
     * No cleanup is needed, since deviceConfigData changes only in parseBody.
     */
    protected override fun handleNotSuccess() {
        // nothing to handle
    }

    companion object {

        private val className = DeviceConfigResponse::class.java.simpleName
    }
}
