/*
 * Carries the input policy returned by registration validation, and its companion object acts as
 * the deserializer that builds it from JSON.
 */
package com.fendazo.sdk.modules.registration.registration_validation.network.models

import com.fendazo.sdk.core.models.EInputPolicy
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import org.json.JSONObject

class RegistrationValidationResponseData(mRequiredInputPolicy: EInputPolicy) {

    companion object : IJsonDeserializer<RegistrationValidationResponseData> {

        @Suppress("unused")
        private val logTag: String = RegistrationValidationResponseData::class.java.simpleName

        /**
         * Reads requiredInputPolicy as an EInputPolicy. Any exception, including the one thrown by
         * the !! when the helper returns null, is logged and turned into a null result, so callers
         * see null rather than a throw.
         */
        override fun deserialize(rawData: JSONObject): RegistrationValidationResponseData? {
            return try {
                val requiredInputPolicy = rawData.getSerializedEnum("requiredInputPolicy", EInputPolicy::class.java)!!
                RegistrationValidationResponseData(requiredInputPolicy)
            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${RegistrationValidationResponseData::class.java}")
                HeartLog.logThrowable(e)
                null
            }
        }

    }

    val requiredInputPolicy = mRequiredInputPolicy

}
