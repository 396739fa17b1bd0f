/*
 * Describes an authenticated PATCH call that sends change data for one dossier, addressed as
 * dossiers followed by that dossier's ID as a path segment. The init block fills the lateinit
 * fields and the path segments, so every getter can be read once construction ends.
 */
package com.fendazo.sdk.modules.tcc.dossiers.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.tcc.network.models.TCCAnalyzePatchData
import org.json.JSONObject

class PatchTCCAnalyzeDossierRequest(dossierId: String, patchData: TCCAnalyzePatchData): BaseHeartbeatsRequest<PatchTCCAnalyzeDossierResponse, EmptyResponseErrorCode>(
    EAccessTokenRequirement.INCLUDE_IN_REQUEST, PatchTCCAnalyzeDossierResponse::class.java) {

    companion object {
        private val tag: String = PatchTCCAnalyzeDossierRequest::class.java.simpleName
    }

    private lateinit var mRequestType: ERequestType

    private lateinit var endpoint: String

    /**
     * Calls serialize on each read rather than caching the JSON.
     */
    override val body: JSONObject? get() {
        return patchData.serialize()
    }

    override val requestType: ERequestType get() {
        return mRequestType
    }

    override val path: String get() {
        return endpoint
    }

    lateinit var dossierId: String
        private set

    lateinit var patchData: TCCAnalyzePatchData
        private set


    /**
     * These assignments must stay here, because reading any getter before they run would throw for
     * an uninitialized lateinit field.
     */
    init {
        mRequestType = ERequestType.PATCH
        endpoint = "dossiers"
        this.dossierId = dossierId
        this.patchData = patchData
        pathSegments = arrayListOf(dossierId)
    }

    override fun treatsEmptyAsError(): Boolean {
        return true
    }

}
