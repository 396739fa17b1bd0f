package com.fendazo.sdk.modules.tcc.reports.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

internal class DeleteTCCAnalyzeReportRequest protected constructor() : BaseHeartbeatsRequest<DeleteTCCAnalyzeReportResponse, EmptyResponseErrorCode>(
    accessTokenRequirement = null,
    responseClass = null,
) {

    override lateinit var requestType: ERequestType
    override lateinit var path: String

    override val treatsEmptyAsError: Boolean
        get() = true

    override val body: JSONObject?
        get() = null

    companion object {
        private val simpleName = DeleteTCCAnalyzeReportRequest::class.java.simpleName
    }

}
