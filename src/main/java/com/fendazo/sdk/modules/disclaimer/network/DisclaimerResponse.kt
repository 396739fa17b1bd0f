/*
 * Parses the disclaimer reply. A 304 with no body counts as success and leaves both fields null. A
 * reply with a body succeeds only when both a last-modified value, read through ResponseUtil, and
 * a disclaimer link can be read.
 */
package com.fendazo.sdk.modules.disclaimer.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.core.network.util.ResponseUtil
import com.fendazo.sdk.modules.disclaimer.network.models.DisclaimerData
import org.json.JSONObject

class DisclaimerResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {

    companion object {
        private val logTag = DisclaimerResponse::class.java.simpleName
    }

    var disclaimer: DisclaimerData? = null
        private set

    var lastModified: Long? = null
        private set

    override fun parseBody(responseBody: JSONObject?): Boolean {
        if (responseBody == null) {
            // missing body is allowed when 304 is returned
            return statusCode == 304
        }

        lastModified = ResponseUtil.instance.getLastModified(this)
        disclaimer = DisclaimerData.deserialize(responseBody)

        // Both fields are stored before this check, so a failed parse can still leave one of them
        // set.
        return !(lastModified == null || disclaimer == null)
    }

    override fun handleNotSuccess() {
        /* NOP */
    }
}
