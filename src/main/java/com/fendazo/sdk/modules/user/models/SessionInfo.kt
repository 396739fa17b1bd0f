package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

/**
 * This class represents the user session information
 * @property mUserId this is the identifier of the user
 * @property mAcessToken this is the access token
 */
class SessionInfo(
    val mUserId: String,
    var mAcessToken: String
) : IJsonSerializable {

    companion object : IJsonDeserializer<SessionInfo> {

        private val tag = SessionInfo::class.java.simpleName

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

        if (mUserId != other.mUserId) return false
        if (mAcessToken != other.mAcessToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mUserId.hashCode()
        result = 31 * result + mAcessToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionInfo(mUserId=$mUserId, mAcessToken=$mAcessToken)"
    }

    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()

        jsonObject.put("userId", mUserId)
        jsonObject.put("accessToken", mAcessToken)

        return jsonObject
    }
}
