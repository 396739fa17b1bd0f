/*
 * Parses a wording response into WordingData plus a last-modified timestamp. A bodiless response
 * counts as parsed only for HTTP 304, and both fields then stay null.
 */
package com.fendazo.sdk.modules.wording.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import com.fendazo.sdk.core.network.util.ResponseUtil
import com.fendazo.sdk.modules.wording.network.models.WordingData
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * Retrieves the wording entries as a [WordingData].
 */
class WordingResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {
    var lastModified: Long? = null
        private set

    var data: WordingData? = null
        private set

    override fun parseBody(json: JSONObject?): Boolean {
        if (json == null) {
            // With no JSON body, success depends only on the status code, so any status other than
            // 304 is reported as a failed parse.
            return statusCode == HttpURLConnection.HTTP_NOT_MODIFIED
        }

        lastModified = ResponseUtil.instance.getLastModified(this)
        data = WordingData.deserialize(json)
        // Parsing fails if deserialization or the last-modified lookup returns null, even when the
        // other one succeeded.
        return data != null && lastModified != null
    }

    override fun handleNotSuccess() {
    }

    companion object {
        private val TAG = WordingResponse::class.java.simpleName
    }
}
