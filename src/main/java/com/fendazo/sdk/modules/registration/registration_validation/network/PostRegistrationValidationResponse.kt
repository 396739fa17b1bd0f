/*
 * Reads the registration-validation reply body into a RegistrationValidationResponseData and
 * exposes it through responseData.
 */
package com.fendazo.sdk.modules.registration.registration_validation.network

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.registration.registration_validation.network.models.EPostRegistrationValidationErrorCode
import com.fendazo.sdk.modules.registration.registration_validation.network.models.RegistrationValidationResponseData
import org.json.JSONObject

class PostRegistrationValidationResponse :
    BaseResponse<EPostRegistrationValidationErrorCode>(
            EPostRegistrationValidationErrorCode::class.java) {

    companion object {

        @Suppress("unused")
        private val logTag: String = PostRegistrationValidationResponse::class.java.simpleName
    }

    /**
     * Stays null until parseBody succeeds, and only this class can set it.
     */
    var responseData: RegistrationValidationResponseData? = null
        private set

    /**
     * Returns false and logs a reason when the body is missing or
     * RegistrationValidationResponseData.deserialize yields null, for instance when
     * requiredInputPolicy is absent. In either case responseData is left unchanged.
     */
    override fun parseBody(body: JSONObject?): Boolean {
        if (body == null) {
            HeartLog.instance.logInfo("Couldn't deserialize data - no response body")
            return false
        }
        val data = RegistrationValidationResponseData.deserialize(body)
        if (data == null) {
            HeartLog.instance.logInfo("Couldn't deserialize data - invalid response body")
            return false
        }
        // Assigned only after both checks pass, so a failed parse never stores partial data.
        responseData = data
        return true
    }

    override fun handleNotSuccess() {
    }

}
