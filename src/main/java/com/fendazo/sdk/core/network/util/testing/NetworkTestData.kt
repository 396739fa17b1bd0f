/*
 * Holds a canned status code, body and headers together with the endpoint and method they belong
 * to. Equality, hashing and text output are written by hand over all five fields, the private ones
 * included.
 */
package com.fendazo.sdk.core.network.util.testing

import com.fendazo.sdk.core.network.models.ERequestType

class NetworkTestData(
    private val apiEndpoint: String,
    private val method: ERequestType,
    val statusCode: Int?,
    val responseBody: String?,
    val responseHeaders: Map<String, List<String>>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NetworkTestData) return false

        if (apiEndpoint != other.apiEndpoint) return false
        if (method != other.method) return false
        if (statusCode != other.statusCode) return false
        if (responseBody != other.responseBody) return false
        if (responseHeaders != other.responseHeaders) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 fold. A null status code or body adds 0, which keeps the hash
     * consistent with equals when those fields are null.
     */
    override fun hashCode(): Int {
        var result = apiEndpoint.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        result = 31 * result + (responseBody?.hashCode() ?: 0)
        result = 31 * result + responseHeaders.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetworkTestData(mApiEndpoint=$apiEndpoint, mMethod=$method, mStatusCode=$statusCode, mResponseBody=$responseBody, mResponseHeaders=$responseHeaders)"
    }

    companion object {

        private val tag = NetworkTestData::class.java.simpleName
    }
}
