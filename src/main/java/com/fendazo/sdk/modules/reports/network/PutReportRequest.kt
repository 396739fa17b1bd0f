/*
 * Builds the PUT call that asks for a PDF of one report. The request body comes from a
 * ReportRequestData, replies are parsed into PutReportResponse, and error codes are typed as
 * EReportErrorCode.
 */
package com.fendazo.sdk.modules.reports.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.reports.network.models.EReportErrorCode
import com.fendazo.sdk.modules.reports.network.models.ReportRequestData
import org.json.JSONObject

class PutReportRequest(private val mBody: ReportRequestData, private val mReportId: String) : BaseHeartbeatsRequest<PutReportResponse, EReportErrorCode>(EAccessTokenRequirement.INCLUDE_IN_REQUEST, PutReportResponse::class.java) {

    private val reportFormat: String = "pdf"
    private val endpoint: String = "reports"

    override val requestType: ERequestType = ERequestType.PUT
    override val body: JSONObject?
        get() = mBody.serialize()
    override val path: String = endpoint

    init {
        // Segment order matters: the report id comes first and the format second. For example, id
        // "r1" gives the segments "r1" and "pdf" under "reports".
        pathSegments = arrayListOf(mReportId, reportFormat)

    }

    companion object {
        private val TAG = PutReportRequest::class.java.simpleName
    }

}
