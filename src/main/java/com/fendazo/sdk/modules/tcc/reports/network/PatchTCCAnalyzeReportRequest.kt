/*
 * Builds a PATCH call that updates one report. The id is stored and also placed in pathSegments
 * next to the fixed reports path. The patch data is kept so that its JSON can form the body, and
 * the reply is parsed by PatchTCCAnalyzeReportResponse.
 */
package com.fendazo.sdk.modules.tcc.reports.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.tcc.network.models.TCCAnalyzePatchData
import org.json.JSONObject

class PatchTCCAnalyzeReportRequest(reportId: String, patchData: TCCAnalyzePatchData) : BaseHeartbeatsRequest<PatchTCCAnalyzeReportResponse, EmptyResponseErrorCode>(
    accessTokenRequirement = EAccessTokenRequirement.INCLUDE_IN_REQUEST,
    responseClass = PatchTCCAnalyzeReportResponse::class.java,
) {

    lateinit var reportId: String
        private set
    lateinit var patchData: TCCAnalyzePatchData
        private set

    override lateinit var requestType: ERequestType
    override lateinit var path: String

    init {
        this.reportId = reportId
        this.patchData = patchData
        requestType = ERequestType.PATCH
        path = "reports"
        pathSegments = arrayListOf(reportId)
    }

    override fun treatsEmptyAsError(): Boolean
        = true

    /**
     * Serialized again on each read; with no cardiofinder info set, this sends an empty JSON
     * object.
     */
    override val body: JSONObject?
        get() = patchData.serialize()

    companion object {
        private val simpleName = PatchTCCAnalyzeReportRequest::class.java.simpleName
    }

}
