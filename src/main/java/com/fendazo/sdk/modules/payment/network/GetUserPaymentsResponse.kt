/*
 * Fills payments from the reply body through the parseUserPayments extension, returning false only
 * when the body is missing.
 */
package com.fendazo.sdk.modules.payment.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.payment.models.UserPayment
import com.fendazo.sdk.modules.payment.models.parseUserPayments
import org.json.JSONException
import org.json.JSONObject

/**
 * Response used for deserializing payments.
 */
class GetUserPaymentsResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {

    //~ Properties ---------------------------------------------------------------------------------------------------
    var payments: List<UserPayment> = emptyList()
        private set

    /**
     * Nothing here catches, so an exception thrown by parseUserPayments escapes parseBody instead
     * of becoming a false result.
     */
    @Throws(JSONException::class)
    override fun parseBody(body: JSONObject?): Boolean {
        if (body == null) {
            return false
        }
        payments = body.parseUserPayments()
        return true
    }

    override fun handleNotSuccess() {
        // No extra handling
    }
}
