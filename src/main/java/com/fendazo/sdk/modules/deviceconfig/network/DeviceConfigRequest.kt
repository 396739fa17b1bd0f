/*
 * Describes the GET call to the v2/deviceconfig endpoint, which is sent without an access token.
 * Its reply is parsed as a DeviceConfigResponse that has no endpoint-specific error codes.
 */
package com.fendazo.sdk.modules.deviceconfig.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class DeviceConfigRequest : BaseHeartbeatsRequest<DeviceConfigResponse, EmptyResponseErrorCode>(EAccessTokenRequirement.DONT_INCLUDE, DeviceConfigResponse::class.java) {

    override val requestType: ERequestType
        get() = ERequestType.GET

    override val path: String
        get() = "v2/deviceconfig"

    /**
     * A GET carries no payload, so the body stays null.
     */
    override val body: JSONObject?
        get() = null

    companion object {

        private val className = DeviceConfigRequest::class.java.simpleName
    }
}
