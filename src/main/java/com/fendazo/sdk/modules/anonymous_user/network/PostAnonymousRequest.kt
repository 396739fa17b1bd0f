package com.fendazo.sdk.modules.anonymous_user.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.anonymous_user.network.models.PostAnonymousRequestData
import org.json.JSONObject

internal class PostAnonymousRequest(mBody: PostAnonymousRequestData) : BaseHeartbeatsRequest<PostAnonymousResponse, EmptyResponseErrorCode?>(EAccessTokenRequirement.DONT_INCLUDE, PostAnonymousResponse::class.java) {
    private val body: PostAnonymousRequestData
    private val endpoint: String
    private val requestType: ERequestType

    init {
        endpoint = "v2/anonymous"
        body = mBody
        requestType = ERequestType.POST
    }

    override fun getBody(): JSONObject? {
        return body.serialize()
    }

    override fun getPath(): String {
        return endpoint
    }

    override fun getRequestType(): ERequestType {
        return requestType
    }

    companion object {
        private val tag: String = PostAnonymousRequest::class.java.simpleName
    }
}
