package com.fendazo.sdk.modules.wording.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.core.util.DateUtils
import org.json.JSONObject
import java.util.Date

/**
 * Retrieves the current wording entries from the backend.
 *
 * @param lastModified The time when the current set of wording entries were generated. This makes it possible to skip
 * entry retrieval when a new set of entries are not available.
 */
class WordingRequest(private val lastModified: Long) :
        BaseHeartbeatsRequest<WordingResponse, EmptyResponseErrorCode>(
                EAccessTokenRequirement.DONT_INCLUDE, WordingResponse::class.java
        ) {
    override val path: String get() {
        return "wording"
    }

    override val requestType: ERequestType get() {
        return ERequestType.GET
    }

    override fun treatsEmptyAsError(): Boolean {
        return true
    }

    override val body: JSONObject? get() {
        return null
    }

    override fun buildHeaders(): MutableMap<String, String> {
        val headers = super.buildHeaders()
        headers["If-Modified-Since"] =
                DateUtils.instance.formatHttpDate(Date(lastModified))
        return headers
    }

    companion object {
        private val TAG = WordingRequest::class.java.simpleName
    }
}
