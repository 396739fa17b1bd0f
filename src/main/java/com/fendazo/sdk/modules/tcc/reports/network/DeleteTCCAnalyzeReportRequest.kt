/*
 * Builds a DELETE call for one report. The report id goes into pathSegments alongside the fixed
 * reports path, no body is sent, and the reply is parsed by DeleteTCCAnalyzeReportResponse with
 * EmptyResponseErrorCode as its error type.
 */
package com.fendazo.sdk.modules.tcc.reports.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class DeleteTCCAnalyzeReportRequest(reportId: String) : BaseHeartbeatsRequest<DeleteTCCAnalyzeReportResponse, EmptyResponseErrorCode>(
    accessTokenRequirement = EAccessTokenRequirement.INCLUDE_IN_REQUEST,
    responseClass = DeleteTCCAnalyzeReportResponse::class.java,
) {

    override lateinit var requestType: ERequestType
    override lateinit var path: String

    /**
     * requestType and path are lateinit overrides, so they hold values only after this block has
     * run during construction.
     */
    init {
        requestType = ERequestType.DELETE
        path = "reports"
        pathSegments = arrayListOf(reportId)
    }

    override fun treatsEmptyAsError(): Boolean
        = true

    override val body: JSONObject?
        get() = null

    companion object {
        private val simpleName = DeleteTCCAnalyzeReportRequest::class.java.simpleName
    }

}
