package com.fendazo.sdk.core.network.util

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.DateUtils

object ResponseUtil {

    @JvmField
    val instance = this

    private val tag = ResponseUtil::class.java.simpleName

    /**
     * Extracts Last-Modified header as timestamp from response.
     *
     * @param response Response to extract header from.
     * @return timestamp of Last-Modified header or if not found null
     */
    fun getLastModified(response: BaseResponse<*>): Long? {
        val lastModifiedHead = response.headers["Last-Modified"] ?: return null
        if (lastModifiedHead.isEmpty()) {
            return null
        }

        return DateUtils.parseHttpDate(lastModifiedHead[0])?.time
    }

}
