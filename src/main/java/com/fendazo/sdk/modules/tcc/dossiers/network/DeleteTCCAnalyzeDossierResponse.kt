/*
 * Reads the reply to a dossier delete, where success means an empty body with status 200.
 */
package com.fendazo.sdk.modules.tcc.dossiers.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class DeleteTCCAnalyzeDossierResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {
    companion object {
        private val tag: String = DeleteTCCAnalyzeDossierResponse::class.java.simpleName
    }

    override fun parseBody(json: JSONObject?): Boolean {
        // Any body at all, or an empty body with a status other than 200, counts as a failed
        // parse.
        return if (json == null && statusCode == 200) {
            true
        } else {
            false
        }
    }

    override fun handleNotSuccess() {
        // do nothing.
    }
}
