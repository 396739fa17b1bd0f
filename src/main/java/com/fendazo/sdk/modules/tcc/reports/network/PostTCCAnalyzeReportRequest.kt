/*
 * Builds the POST that submits a report's details for analysis. The request goes to the fixed
 * reports path with the segments report id and then analysis, and the body comes from the given
 * request data. The reply is parsed into PostTCCAnalyzeReportResponse, with errors typed as
 * ETCCAnalyzeReportErrorCode.
 */
package com.fendazo.sdk.modules.tcc.reports.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.tcc.reports.network.models.ETCCAnalyzeReportErrorCode
import com.fendazo.sdk.modules.tcc.reports.network.models.TCCAnalyzeReportRequestData
import org.json.JSONObject

/**
 * Post new report details to be analyzed.
 */
class PostTCCAnalyzeReportRequest(
    reportId: String,
    private val mBody: TCCAnalyzeReportRequestData,
) : BaseHeartbeatsRequest<PostTCCAnalyzeReportResponse, ETCCAnalyzeReportErrorCode>(
    accessTokenRequirement = EAccessTokenRequirement.INCLUDE_IN_REQUEST,
    responseClass = PostTCCAnalyzeReportResponse::class.java,
) {

    override val requestType: ERequestType
        get() = ERequestType.POST

    override val path: String
        get() = "reports"

    /**
     * Serialized fresh from mBody on every read rather than cached.
     */
    override val body: JSONObject?
        get() = mBody.serialize()

    init {
        // set the report id as path param
        pathSegments = arrayListOf(reportId, "analysis")
    }

    companion object {
        private val simpleName = PostTCCAnalyzeReportRequest::class.java.simpleName
    }
}
