/*
 * Parses the reply to a dossier creation into TCCAnalyzeResponseData. responseData stays null
 * until parseBody succeeds, and handleNotSuccess leaves it untouched.
 */
package com.fendazo.sdk.modules.tcc.dossiers.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.tcc.dossiers.network.models.ETCCAnalyzeDossierErrorCode
import com.fendazo.sdk.modules.tcc.models.TCCAnalyzeResponseData
import org.json.JSONObject

class PostTCCAnalyzeDossierResponse : BaseResponse<ETCCAnalyzeDossierErrorCode>(ETCCAnalyzeDossierErrorCode::class.java){

        companion object {
            private val tag: String = PostTCCAnalyzeDossierResponse::class.java.simpleName
        }

        var responseData: TCCAnalyzeResponseData? = null
            private set

        /**
         * Logs and returns false when the body is missing or deserialize gives null. Only a
         * decoded body is stored, so a failed parse never replaces an earlier result.
         */
        override fun parseBody(json: JSONObject?): Boolean {
            if (json == null) {
                HeartLog.logInfo("Couldn't deserialize data - no response body")
                return false
            }

            val tccAnalyzeResponseData = TCCAnalyzeResponseData.deserialize(json)
            if (tccAnalyzeResponseData == null) {
                HeartLog.logInfo("Couldn't deserialize data - invalid response body")
                return false
            }

            // Set only after both checks pass.
            responseData = tccAnalyzeResponseData
            return true
        }

        override fun handleNotSuccess() {
            // do nothing.
        }
}
