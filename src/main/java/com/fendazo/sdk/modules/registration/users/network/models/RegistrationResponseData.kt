/*
 * Models a registration reply as an optional info flag plus an optional enrollment block, built
 * from JSON by the companion's deserialize.
 */
package com.fendazo.sdk.modules.registration.users.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import org.json.JSONObject

class RegistrationResponseData(
    private val info: ERegistrationInfo?,
    val enrollment: EnrollmentData?
) {
    companion object : IJsonDeserializer<RegistrationResponseData> {
        private val TAG: String = RegistrationResponseData::class.java.simpleName
        override fun deserialize(rawData: JSONObject): RegistrationResponseData? {
            return try {
                // info comes from getSerializedEnum, and enrollment is read only when an
                // enrollment object exists. A present but invalid block makes
                // EnrollmentData.deserialize return null, so the !! throws and the whole reply is
                // logged and rejected.
                RegistrationResponseData(
                    rawData.getSerializedEnum("info", ERegistrationInfo::class.java),
                    rawData.optJSONObject("enrollment")?.let { enrollment ->
                        EnrollmentData.deserialize(enrollment)!!
                    }
                )
            } catch (e: Exception) {
                HeartLog.logInfo("Couldn't deserialize ${RegistrationResponseData::class.java}")
                HeartLog.logThrowable(e)
                return null
            }

        }
    }
}
