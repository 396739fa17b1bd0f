/*
 * Builds a session request: a POST to "sessions" with the serialized SessionRequestData as its
 * body, never sending an access token, with the reply parsed into PostSessionResponse.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.login.network.models.EPostSessionResponseErrorCode
import com.fendazo.sdk.modules.login.network.models.SessionRequestData
import org.json.JSONObject

class PostSessionRequest(requestData: SessionRequestData)
    : BaseHeartbeatsRequest<PostSessionResponse, EPostSessionResponseErrorCode>(EAccessTokenRequirement.DONT_INCLUDE, PostSessionResponse::class.java) {

    companion object {
        private val TAG = PostSessionRequest::class.java.simpleName
    }

    /**
     * These are lateinit with private setters and assigned once in init, so they stay fixed after
     * construction.
     */
    override lateinit var requestType: ERequestType
        private set
    override lateinit var path: String
        private set

    private lateinit var requestData: SessionRequestData

    init {
        this.requestType = ERequestType.POST
        this.path = "sessions"
        this.requestData = requestData
    }

    /**
     * Serializes requestData afresh on each read rather than caching the JSON.
     */
    override val body: JSONObject?
        get() = requestData.serialize()

}
