package com.fendazo.sdk.modules.tcc.dossiers.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.tcc.network.models.TCCAnalyzePatchData
import org.json.JSONObject

class PatchTCCAnalyzeDossierRequest protected constructor(): BaseHeartbeatsRequest<PatchTCCAnalyzeDossierResponse, EmptyResponseErrorCode>() {

    companion object {
        private val tag: String = PatchTCCAnalyzeDossierRequest::class.java.simpleName
    }

    private lateinit var requestType: ERequestType

    private lateinit var endpoint: String

    override fun getBody(): JSONObject? {
        return patchData.serialize()
    }

    override fun getRequestType(): ERequestType {
        return requestType
    }

    override fun getPath(): String {
        return endpoint
    }

    private lateinit var dossierId: String

    fun getDossierId(): String{
        return dossierId
    }

    private lateinit var patchData: TCCAnalyzePatchData

    fun getPatchData(): TCCAnalyzePatchData{
        return patchData
    }


    override fun treatsEmptyAsError(): Boolean {
        return true
    }

}
