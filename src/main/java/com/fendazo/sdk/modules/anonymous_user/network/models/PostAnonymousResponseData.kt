/*
 * Holds the username and password returned for an anonymous user. Its companion object acts as the
 * IJsonDeserializer that builds instances from JSON.
 */
package com.fendazo.sdk.modules.anonymous_user.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

class PostAnonymousResponseData(mUsername: String, mPassword: String) {
    val password: String
    val username: String

    init {
        username = mUsername
        password = mPassword
    }



    companion object : IJsonDeserializer<PostAnonymousResponseData> {
        private val tag: String = PostAnonymousResponseData::class.java.simpleName

        /**
         * getString throws when either key is missing. The exception is logged and turned into a
         * null result, which PostAnonymousResponse treats as an invalid body.
         */
        override fun deserialize(rawData: JSONObject): PostAnonymousResponseData? {
            return try {
                return PostAnonymousResponseData(rawData.getString("username"), rawData.getString("password"))
            } catch (e: Exception) {
                HeartLog.logInfo("Couldn't deserialize " + PostAnonymousResponseData::class.java)
                HeartLog.logThrowable(e)
                null
            }
        }
    }
}
