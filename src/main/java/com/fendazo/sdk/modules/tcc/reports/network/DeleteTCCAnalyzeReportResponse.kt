/*
 * Judges the reply to a report DELETE by its shape alone and does nothing extra when the call
 * fails.
 */
package com.fendazo.sdk.modules.tcc.reports.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject
import java.net.HttpURLConnection

class DeleteTCCAnalyzeReportResponse
    : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {

    // Success needs both conditions: for example, a 204 with no body, or a 200 carrying any JSON,
    // returns false.
    override fun parseBody(body: JSONObject?): Boolean {
        return body == null && statusCode == HttpURLConnection.HTTP_OK
    }

    override fun handleNotSuccess() {
        // nop
    }

    companion object {
        private val simpleName = DeleteTCCAnalyzeReportResponse::class.java.simpleName
    }

}
