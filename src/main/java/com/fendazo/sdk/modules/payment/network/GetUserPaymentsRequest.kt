package com.fendazo.sdk.modules.payment.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.core.network.models.ERequestType
import org.json.JSONObject

/**
 * Request used to get user's payments.
 */
class GetUserPaymentsRequest(userId: String) : BaseHeartbeatsRequest<GetUserPaymentsResponse, EmptyResponseErrorCode>(
        EAccessTokenRequirement.INCLUDE_IN_REQUEST, GetUserPaymentsResponse::class.java) {

    private val requestType: ERequestType = ERequestType.GET

    private val paymentsPath: String = "users/$userId/payments"

    override fun getBody(): JSONObject {
        // There's no body for the request -> return empty JSONObject
        return JSONObject()
    }

    override fun getPath(): String {
        return paymentsPath
    }

    override fun getRequestType(): ERequestType {
        return requestType
    }
}
