/*
 * Describes a POST of a consumable to the consumables path, answered by PostConsumableResponse
 * with EConsumptionErrorCode errors and sending the access token in the request. The body is the
 * serialized ConsumableRequestData given at construction, and pathSegments is set to an empty
 * list.
 */
package com.fendazo.sdk.modules.payment.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.payment.network.models.ConsumableRequestData
import com.fendazo.sdk.modules.payment.network.models.EConsumptionErrorCode
import org.json.JSONObject

/**
 * This request is used to post a consumable to Heartbeats backend.
 * @param mBody Body that will be posted
 */
class PostConsumableRequest(private val mBody: ConsumableRequestData) : BaseHeartbeatsRequest<PostConsumableResponse, EConsumptionErrorCode>(
        EAccessTokenRequirement.INCLUDE_IN_REQUEST, PostConsumableResponse::class.java) {

        //~ Properties ---------------------------------------------------------------------------------------------------
        companion object {
            private val logTag = PostConsumableRequest::class.java.simpleName
        }

        private val mRequestType: ERequestType = ERequestType.POST

        private val endpoint: String = "consumables"

        /**
         * serialize is called anew on each read of body; the result is not cached.
         */
        override val body: JSONObject? get() {
            return mBody.serialize()
        }

        override val path: String get() {
            return endpoint
        }

        override val requestType: ERequestType get() {
            return mRequestType
        }

    /**
     * Runs after the property initializers above and replaces whatever pathSegments held with a
     * new empty list.
     */
    init {
        // The request has no path segments
        pathSegments = ArrayList()
    }

}
