/*
 * Describes a POST that sends a SubscriptionRequestData to the subscriptions endpoint, answered by
 * PostSubscriptionResponse with EPostSubscriptionErrorCode errors and sending the access token in
 * the request. Unlike PostConsumableRequest, it never assigns pathSegments, leaving the inherited
 * value as it is.
 */
package com.fendazo.sdk.modules.payment.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.payment.network.models.EPostSubscriptionErrorCode
import com.fendazo.sdk.modules.payment.network.models.SubscriptionRequestData
import org.json.JSONObject

/**
 * This request is used to post a subscription to Heartbeats backend.
 * @param mBody Body that will be posted
 */
class PostSubscriptionRequest(private val mBody: SubscriptionRequestData) : BaseHeartbeatsRequest<PostSubscriptionResponse, EPostSubscriptionErrorCode>(
        EAccessTokenRequirement.INCLUDE_IN_REQUEST, PostSubscriptionResponse::class.java) {

        //~ Properties ---------------------------------------------------------------------------------------------------
        companion object {
            private val logTag = PostSubscriptionRequest::class.java.simpleName
        }

        private val mRequestType: ERequestType = ERequestType.POST

        /**
         * Same text as the default subscriptions path in GetSubscriptionRequest but a separate
         * literal, so changing one does not change the other.
         */
        private val endpoint: String = "subscriptions"

        /**
         * The body is serialized afresh from mBody on every read.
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
}
