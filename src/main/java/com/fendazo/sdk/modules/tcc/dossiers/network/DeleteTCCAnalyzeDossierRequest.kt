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

    private val requestType = ERequestType.DELETE

    private val endpoint = "dossiers"


    override fun getBody(): JSONObject? {
        return null
    }

    override fun getRequestType(): ERequestType {
        return requestType
    }

    override fun getPath(): String {
        return endpoint
    }

    override fun treatsEmptyAsError(): Boolean {
        return true
    }

    init {
        this.pathSegments = arrayListOf(mIDs.joinToString(",")) // ArrayList<String> { dossierIDs }
    }

}
