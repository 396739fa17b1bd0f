/*
 * Turns the body of a report PUT reply into reportData, which callers read after parsing.
 * parseBody returns false when the body is missing or ReportResponseData rejects it, and in that
 * case reportData is left unchanged.
 */
package com.fendazo.sdk.modules.reports.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.reports.network.models.EReportErrorCode
import com.fendazo.sdk.modules.reports.network.models.ReportResponseData
import org.json.JSONObject

class PutReportResponse : BaseResponse<EReportErrorCode>(EReportErrorCode::class.java){

    var reportData: ReportResponseData? = null
        private set

    companion object {
        private val TAG = PutReportResponse::class.java.simpleName
    }

    override fun parseBody(json: JSONObject?): Boolean {
        if (json == null) {
            HeartLog.instance.logInfo("Couldn't deserialize data - no response body")
            return false
        }

        // deserialize catches its own exceptions and returns null, so the null branch is the only
        // failure path here. The return false inside run leaves parseBody early.
        ReportResponseData.deserialize(json)?.let {
            reportData = it
        } ?: run {
            HeartLog.instance.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }

        return true
    }

    override fun handleNotSuccess() {
        // NOOP
    }

    override fun reset() {
    }
}
