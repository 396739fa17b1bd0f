/*
 * Treats a delete-report reply as successful by HTTP status alone, with no body to parse, failure
 * hook or state to reset.
 */
package com.fendazo.sdk.modules.reports.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class DeleteReportResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {

    companion object {
        private val TAG = DeleteReportResponse::class.java.simpleName
    }

    override fun parseBody(json: JSONObject?): Boolean {
        // Any 2xx status, such as 204 with a null body, returns true, and the json argument is
        // never read.
        return statusCode in 200..299
    }

    override fun handleNotSuccess() {
        // NOOP
    }

    override fun reset() {
    }
}
