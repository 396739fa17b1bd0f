/*
 * Describes an anonymous-user POST to the relative path v2/anonymous, sent without an access token
 * and answered with a PostAnonymousResponse. The path and method are fixed once in init. The
 * overridden body, path and requestType getters hand the stored values to the generic request
 * base.
 */
package com.fendazo.sdk.modules.anonymous_user.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.modules.anonymous_user.network.models.PostAnonymousRequestData
import org.json.JSONObject

class PostAnonymousRequest(mBody: PostAnonymousRequestData) : BaseHeartbeatsRequest<PostAnonymousResponse, EmptyResponseErrorCode>(EAccessTokenRequirement.DONT_INCLUDE, PostAnonymousResponse::class.java) {
    private val mRequestBody: PostAnonymousRequestData
    private val endpoint: String
    private val mRequestType: ERequestType

    init {
        endpoint = "v2/anonymous"
        mRequestBody = mBody
        mRequestType = ERequestType.POST
    }

    /**
     * Serialized again on every read, so the JSON holds only the fields that were non-null in the
     * request data.
     */
    override val body: JSONObject? get() {
        return mRequestBody.serialize()
    }

    override val path: String get() {
        return endpoint
    }

    override val requestType: ERequestType get() {
        return mRequestType
    }

    companion object {
        private val tag: String = PostAnonymousRequest::class.java.simpleName
    }
}
