/*
 * Describes an authenticated DELETE call on the dossiers path that removes several dossiers in one
 * request. The base request class reads body, requestType and path from the overridden getters,
 * and the init block adds the joined IDs as a path segment.
 */
package com.fendazo.sdk.modules.tcc.dossiers.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class DeleteTCCAnalyzeDossierRequest(private val mIDs: ArrayList<String>) : BaseHeartbeatsRequest<DeleteTCCAnalyzeDossierResponse, EmptyResponseErrorCode>(
    EAccessTokenRequirement.INCLUDE_IN_REQUEST, DeleteTCCAnalyzeDossierResponse::class.java
) {

    companion object {
        private val tag = DeleteTCCAnalyzeDossierRequest::class.java.simpleName
    }

    private val mRequestType = ERequestType.DELETE

    private val endpoint = "dossiers"


    override val body: JSONObject? get() {
        return null
    }

    override val requestType: ERequestType get() {
        return mRequestType
    }

    override val path: String get() {
        return endpoint
    }

    override fun treatsEmptyAsError(): Boolean {
        return true
    }

    init {
        // All IDs go into one comma-separated segment, so the list a, b, c becomes the single
        // segment a,b,c.
        this.pathSegments = arrayListOf(mIDs.joinToString(",")) // ArrayList<String> { dossierIDs }
    }

}
