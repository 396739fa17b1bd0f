/*
 * Parses the reply to a user patch. On success the body must deserialize to PatchUserResponseData,
 * otherwise the failure is logged and parsing fails. On an unsuccessful reply it reads an optional
 * enrollmentUrl from the JSON and downgrades the result to a server error when a code that depends
 * on extra data arrives without it.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getUrlOrNull
import com.fendazo.sdk.modules.login.network.models.EPatchUserResponseErrorCode
import com.fendazo.sdk.modules.login.network.models.PatchUserResponseData
import org.json.JSONObject
import java.net.URL

class PatchUserResponse : BaseResponse<EPatchUserResponseErrorCode>(EPatchUserResponseErrorCode::class.java) {

    companion object {
        private val logTag = PatchUserResponse::class.java.simpleName
    }

    var userData: PatchUserResponseData? = null
        private set

    /**
     * Set only in handleNotSuccess, so it stays null after a successful reply.
     */
    var enrollmentUrl: URL? = null
        private set

    override fun parseBody(responseBody: JSONObject?): Boolean {
        if (responseBody == null) {
            HeartLog.instance.logInfo("Couldn't deserialize data - no response body")
            return false
        }

        val uPatchUserResponseData = PatchUserResponseData.deserialize(responseBody)

        if (null == uPatchUserResponseData) {
            HeartLog.instance.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }

        userData = uPatchUserResponseData

        return true
    }

    override fun handleNotSuccess() {
        // json and result must be non-null when this runs, since the !! operators throw otherwise.
        enrollmentUrl = json!!.getUrlOrNull("enrollmentUrl")
        // error codes that need extra data count as server errors when that data is missing
        when (result!!) {
            // For example, ENROLLMENT_REQUIRED with an enrollmentUrl keeps its result but without
            // one becomes SERVER_ERROR; the other two listed codes depend on errorMessage instead,
            // and every other code is left unchanged.
            EPatchUserResponseErrorCode.ENROLLMENT_REQUIRED -> if (null == enrollmentUrl) baseResult =
                EResult.SERVER_ERROR
            EPatchUserResponseErrorCode.PARTNER_ID_CANT_BE_REDEEMED -> if (null == errorMessage) baseResult =
                EResult.SERVER_ERROR
            EPatchUserResponseErrorCode.PATCH_HAS_CONSEQUENCES -> if (null == errorMessage) baseResult =
                EResult.SERVER_ERROR
            else -> {
            }
        }
    }
}
