/*
 * Describes a GET call listing a user's payments, answered by GetUserPaymentsResponse with
 * EmptyResponseErrorCode errors and sending the access token in the request.
 */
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

    private val mRequestType: ERequestType = ERequestType.GET

    /**
     * Built once from userId, so "u1" gives "users/u1/payments"; the id is inserted as given, and
     * an empty id yields "users//payments".
     */
    private val paymentsPath: String = "users/$userId/payments"

    /**
     * A new empty object is returned on each read, unlike the null body of GetSubscriptionRequest.
     */
    override val body: JSONObject? get() {
        // There's no body for the request -> return empty JSONObject
        return JSONObject()
    }

    override val path: String get() {
        return paymentsPath
    }

    override val requestType: ERequestType get() {
        return mRequestType
    }
}
