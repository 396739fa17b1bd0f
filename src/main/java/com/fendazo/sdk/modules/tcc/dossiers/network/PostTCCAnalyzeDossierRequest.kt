/*
 * Describes an authenticated POST call to the dossiers path that creates a dossier from the given
 * request data and expects a PostTCCAnalyzeDossierResponse. The base request reads body,
 * requestType and path from the overridden getters, and no path segments are added.
 */
package com.fendazo.sdk.modules.tcc.dossiers.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.tcc.dossiers.network.models.ETCCAnalyzeDossierErrorCode
import com.fendazo.sdk.modules.tcc.dossiers.network.models.TCCAnalyzeDossierRequestData
import org.json.JSONObject

class PostTCCAnalyzeDossierRequest(mBody: TCCAnalyzeDossierRequestData):
    BaseHeartbeatsRequest<PostTCCAnalyzeDossierResponse, ETCCAnalyzeDossierErrorCode>(
        EAccessTokenRequirement.INCLUDE_IN_REQUEST, PostTCCAnalyzeDossierResponse::class.java
    ) {

    companion object {
        private val tag = PostTCCAnalyzeDossierRequest::class.java.simpleName
    }

    private val requestData = mBody

    private val mRequestType =  ERequestType.POST

    private val endpoint = "dossiers"

    /**
     * Serializes the request data on every read instead of keeping a built JSON object.
     */
    override val body: JSONObject? get() {
        return requestData.serialize()
    }

    override val requestType: ERequestType get() {
        return mRequestType
    }

    override val path: String get() {
        return endpoint
    }


}
