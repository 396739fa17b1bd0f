/*
 * Parses the reply to an analysis POST into TCCAnalyzeResponseData, which is exposed read-only as
 * responseData. parseBody reports success only when a body is present and deserializes.
 */
package com.fendazo.sdk.modules.tcc.reports.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.tcc.models.TCCAnalyzeResponseData
import com.fendazo.sdk.modules.tcc.reports.network.models.ETCCAnalyzeReportErrorCode
import org.json.JSONObject

class PostTCCAnalyzeReportResponse
    : BaseResponse<ETCCAnalyzeReportErrorCode>(ETCCAnalyzeReportErrorCode::class.java) {

    var responseData: TCCAnalyzeResponseData? = null
        private set

    // A missing body, or a null from deserialize, both log and return false, leaving responseData
    // at its previous value, which is null unless an earlier parse succeeded.
    override fun parseBody(body: JSONObject?): Boolean {
        if (body == null) {
            HeartLog.instance.logInfo("Couldn't deserialize data - no response body")
            return false
        }

        val data = TCCAnalyzeResponseData.deserialize(body)
        if (data == null) {
            HeartLog.instance.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }

        responseData = data
        return true
    }

    override fun handleNotSuccess() {
        // nop
    }

    companion object {
        private val simpleName = PostTCCAnalyzeReportResponse::class.java.simpleName
    }
}
