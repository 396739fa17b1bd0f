/*
 * Parses the reply to a consumable post into ConsumableResponseData, readable within the module
 * through getConsumableData. parseBody logs a hint and returns false when the body is absent or
 * deserialize yields null, keeping the stored data null; otherwise it stores the result and
 * returns true.
 */
package com.fendazo.sdk.modules.payment.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.payment.network.models.ConsumableResponseData
import com.fendazo.sdk.modules.payment.network.models.EConsumptionErrorCode
import org.json.JSONObject

/**
 * Response for posting a consumable to Heartbeats backend.
 */
class PostConsumableResponse : BaseResponse<EConsumptionErrorCode>(EConsumptionErrorCode::class.java) {

    //~ Properties ---------------------------------------------------------------------------------------------------
    companion object {
        private val logTag = PostConsumableResponse::class.java.simpleName
    }

    /**
     * Private with an internal getter, so only code in the same module can read it, and only
     * parseBody writes it, always with a non-null value.
     */
    private var consumableData: ConsumableResponseData? = null

    //~ Methods ------------------------------------------------------------------------------------------------------

    override fun parseBody(body: JSONObject?): Boolean {
        if (body == null) {
            // Give the developer a hint what's going on
            HeartLog.logInfo("Couldn't deserialize data - no response body")
            return false
        }
        val parsedData: ConsumableResponseData? = ConsumableResponseData.deserialize(body)
        // Null here means the JSON was present but did not match the expected shape, so
        // consumableData is left unchanged.
        if (parsedData == null) {
            HeartLog.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }
        this.consumableData = parsedData
        return true
    }

    internal fun getConsumableData(): ConsumableResponseData? {
        return consumableData
    }

    override fun handleNotSuccess() {
        // No extra handling
    }
}
