/*
 * Holds a user identifier together with an access token and converts them to and from JSON.
 * serialize writes the two fields under "userId" and "accessToken", and the companion deserialize
 * reads those same keys back, so a serialized object deserializes to an equal one. equals and
 * hashCode are both built from these two fields.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

/**
 * This class represents the user session information
 * @property userId this is the identifier of the user
 * @property accessToken this is the access token
 */
class SessionInfo(
    val userId: String,
    var accessToken: String
) : IJsonSerializable {

    companion object : IJsonDeserializer<SessionInfo> {

        private val tag = SessionInfo::class.java.simpleName

        /**
         * Both keys are required. If either is absent, getString throws, the catch logs the
         * failure, and null is returned instead of the exception.
         */
        override fun deserialize(rawData: JSONObject): SessionInfo? {
            try {
                val userId = rawData.getString("userId")
                val accessToken = rawData.getString("accessToken")

                return SessionInfo(userId, accessToken)
            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${SessionInfo::class.java}")
                HeartLog.logThrowable(e)
            }

            return null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionInfo) return false

        if (userId != other.userId) return false
        if (accessToken != other.accessToken) return false

        return true
    }

    /**
     * Combines the hashes as 31 times the userId hash plus the accessToken hash, using the same
     * two fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + accessToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionInfo(userId=$userId, accessToken=$accessToken)"
    }

    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()

        jsonObject.put("userId", userId)
        jsonObject.put("accessToken", accessToken)

        return jsonObject
    }
}
