package com.fendazo.sdk.modules.tcc.reports.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.tcc.network.models.TCCAnalyzePatchData
import org.json.JSONObject

internal class PatchTCCAnalyzeReportRequest protected constructor() : BaseHeartbeatsRequest<PatchTCCAnalyzeReportResponse, EmptyResponseErrorCode>(
    accessTokenRequirement = null,
    responseClass = null,
) {

    lateinit var reportId: String
        private set
    lateinit var patchData: TCCAnalyzePatchData
        private set

    override lateinit var requestType: ERequestType
    override lateinit var path: String

    override val treatsEmptyAsError: Boolean
        get() = true

    override val body: JSONObject?
        get() = patchData.serialize()

    companion object {
        private val simpleName = PatchTCCAnalyzeReportRequest::class.java.simpleName
    }

}
