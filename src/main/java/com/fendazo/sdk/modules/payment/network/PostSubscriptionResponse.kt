/*
 * Parses the reply to a subscription post into the same SubscriptionResponseData type that
 * GetSubscriptionResponse produces, exposed through subscriptionData with a private setter. A
 * missing body or a null from deserialize is logged and reported as false, leaving
 * subscriptionData null; a parsed result is stored and reported as true.
 */
package com.fendazo.sdk.modules.payment.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.payment.network.models.EPostSubscriptionErrorCode
import com.fendazo.sdk.modules.payment.network.models.SubscriptionResponseData
import org.json.JSONObject

/**
 * Response for posting a subscription to Heartbeats backend.
 */
class PostSubscriptionResponse : BaseResponse<EPostSubscriptionErrorCode>(EPostSubscriptionErrorCode::class.java) {

    //~ Properties ---------------------------------------------------------------------------------------------------
    companion object {
        private val logTag = PostSubscriptionResponse::class.java.simpleName
    }

    /**
     * Written only by parseBody and only with a non-null value, so null means no body has been
     * parsed successfully.
     */
    var subscriptionData: SubscriptionResponseData? = null
        private set

    //~ Methods ------------------------------------------------------------------------------------------------------

    override fun parseBody(body: JSONObject?): Boolean {
        if (body == null) {
            // Give the developer a hint what's going on
            HeartLog.logInfo("Couldn't deserialize data - no response body")
            return false
        }
        val parsedData: SubscriptionResponseData? = SubscriptionResponseData.deserialize(body)
        if (parsedData == null) {
            HeartLog.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }
        this.subscriptionData = parsedData
        return true
    }

    override fun handleNotSuccess() {
        // No extra handling
    }
}
