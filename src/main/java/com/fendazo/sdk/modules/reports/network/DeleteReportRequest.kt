/*
 * Builds a DELETE call that removes one or more reports in a single request. It sends no body and
 * sets treatsEmptyAsError to return true.
 */
package com.fendazo.sdk.modules.reports.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.core.network.models.ERequestType
import org.json.JSONObject

class DeleteReportRequest(private val mId: ArrayList<String>) : BaseHeartbeatsRequest<DeleteReportResponse, EmptyResponseErrorCode>(
        EAccessTokenRequirement.INCLUDE_IN_REQUEST, DeleteReportResponse::class.java) {

    private val endpoint: String = "reports"

    override val requestType = ERequestType.DELETE
    override val body: JSONObject? = null
    override val path = endpoint

    override fun treatsEmptyAsError() = true

    init {
        // All ids are joined with commas into one path segment after "reports". For example, ids
        // "a" and "b" give the single segment "a,b".
        pathSegments = arrayListOf(mId.joinToString(","))
    }

    companion object {
        private val TAG = DeleteReportRequest::class.java.simpleName
    }

}
