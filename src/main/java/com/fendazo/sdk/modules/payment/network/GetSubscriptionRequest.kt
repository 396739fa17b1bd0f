/*
 * Describes a GET call that fetches one member's subscription, answered by GetSubscriptionResponse
 * with EGetSubscriptionErrorCode errors and sending the access token in the request. The path is
 * the shared subscriptions path, mId is the only path segment, and there is no body.
 */
package com.fendazo.sdk.modules.payment.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.payment.network.models.EGetSubscriptionErrorCode
import org.json.JSONObject

/**
 * This request is used to get subscription information from Heartbeats backend.
 * @param mId Member id, sent as path segment of the request.
 */
class GetSubscriptionRequest(private val mId: String) : BaseHeartbeatsRequest<GetSubscriptionResponse, EGetSubscriptionErrorCode>(
        EAccessTokenRequirement.INCLUDE_IN_REQUEST, GetSubscriptionResponse::class.java) {

        //~ Properties ---------------------------------------------------------------------------------------------------
        companion object {

            private val logTag = GetSubscriptionRequest::class.java.simpleName
            /**
             * Held as a private var but only read, through getSubscriptionsPath and the init
             * block; each instance copies it once, so a later change would only reach requests
             * built afterwards.
             */
            private var subscriptionsPath = "subscriptions"

            internal fun getSubscriptionsPath(): String {
                return subscriptionsPath
            }
        }

        private val mRequestType: ERequestType = ERequestType.GET

        private var endpoint: String

        //~ Constructor --------------------------------------------------------------------------------------------------
        init {
            this.endpoint = subscriptionsPath
            // Replaces pathSegments with a list holding only mId; an empty id is still added as an
            // empty segment.
            pathSegments = arrayListOf(mId)
        }

        //~ Methods ------------------------------------------------------------------------------------------------------
        override val path: String get() {
            return endpoint
        }

        override val requestType: ERequestType get() {
            return mRequestType
        }

        /**
         * A GET carries nothing, so null is returned here rather than an empty JSON object.
         */
        override val body: JSONObject? get() {
            return null
        }
}
