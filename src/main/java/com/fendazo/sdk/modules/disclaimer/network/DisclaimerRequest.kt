/*
 * Describes an unauthenticated GET of the disclaimer path with no body. It sends the caller's
 * timestamp as an If-Modified-Since header, so the server can answer 304 when nothing has changed,
 * and DisclaimerResponse parses the reply.
 */
package com.fendazo.sdk.modules.disclaimer.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.core.util.DateUtils
import org.json.JSONObject
import java.util.Date

class DisclaimerRequest(private val ifModifiedSince: Long) :
    BaseHeartbeatsRequest<DisclaimerResponse, EmptyResponseErrorCode>(
        EAccessTokenRequirement.DONT_INCLUDE,
        DisclaimerResponse::class.java
    ) {

    companion object {
        private val logTag = DisclaimerRequest::class.java.simpleName
    }

    override val requestType = ERequestType.GET
    override val path = "disclaimer"

    override val body: JSONObject?
        get() = null

    override fun buildHeaders(): MutableMap<String, String> {
        val headers = super.buildHeaders()
        // Date reads ifModifiedSince as epoch milliseconds and it is formatted as an HTTP date;
        // the headers built by the base class are kept and this one is added.
        headers["If-Modified-Since"] = DateUtils.instance.formatHttpDate(Date(ifModifiedSince))
        return headers
    }

    override fun treatsEmptyAsError(): Boolean = true
}
