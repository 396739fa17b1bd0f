/*
 * Parses the server's token response from JSON into a holder whose access token, refresh token and
 * user id are public, while token type and expiry stay private. The companion's deserialize does
 * the parsing and returns null instead of throwing.
 */
package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

class OAuthAccessTokenResponseData(
    private val mTokenType: String,
    private val expiresIn: Int,
    val accessToken: String,
    val refreshToken: String,
    val userId: String
) {
    /**
     * Deserializes into [OAuthAccessTokenResponseData] (Response data from server).
     */
    companion object : IJsonDeserializer<OAuthAccessTokenResponseData> {
        private val TAG = OAuthAccessTokenResponseData::class.java.simpleName
        override fun deserialize(rawData: JSONObject): OAuthAccessTokenResponseData? {
            try {
                // getString and getInt throw JSONException when a key is missing, and getInt
                // truncates a fractional number, for example 3600.9 becomes 3600.
                val tokenType: String = rawData.getString("tokenType")
                val expiresIn: Int = rawData.getInt("expiresIn")
                val accessToken: String = rawData.getString("accessToken")
                val refreshToken: String = rawData.getString("refreshToken")
                val userId: String = rawData.getString("userId")

                return OAuthAccessTokenResponseData(tokenType, expiresIn, accessToken, refreshToken, userId)
            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${OAuthAccessTokenResponseData::class.java}")
                HeartLog.logThrowable(e)
                return null
            }
        }
    }
}
