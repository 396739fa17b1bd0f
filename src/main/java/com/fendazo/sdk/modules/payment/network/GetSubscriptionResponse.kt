/*
 * Turns the JSON body of a get-subscription reply into SubscriptionResponseData, exposed read-only
 * through subscriptionData. parseBody returns true only when a body is present and deserializes;
 * otherwise it logs a hint and returns false, leaving subscriptionData null.
 */
package com.fendazo.sdk.modules.payment.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.payment.network.models.EGetSubscriptionErrorCode
import com.fendazo.sdk.modules.payment.network.models.SubscriptionResponseData
import org.json.JSONObject

class GetSubscriptionResponse : BaseResponse<EGetSubscriptionErrorCode>(EGetSubscriptionErrorCode::class.java) {

    //~ Properties ---------------------------------------------------------------------------------------------------
    companion object {
        private val logTag = GetSubscriptionResponse::class.java.simpleName
    }

    /**
     * Only parseBody assigns this, and only with a non-null result, so null means no body was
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
        // A null from deserialize means the body was present but not in the expected shape.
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
