/*
 * Builds a user's login details from JSON, with username and shortened email optional and id
 * required. Any exception while reading is logged and turned into a null result, so callers must
 * handle null rather than catch.
 */
package com.fendazo.sdk.modules.login.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getStringOrNull
import org.json.JSONObject

class LoginInformation(
    val username: String?,
    val shortenedEmail: String?,
    val id: String
) {

    companion object : IJsonDeserializer<LoginInformation> {
        private val logTag = LoginInformation::class.java.simpleName

        override fun deserialize(rawData: JSONObject): LoginInformation? {
            return try {
                val username = rawData.getStringOrNull("username")
                val shortenedEmail = rawData.getStringOrNull("shortenedEmail")
                // A missing id makes getString throw, and the catch below turns that into null, so
                // id is the one field that always decides success here.
                LoginInformation(
                    username,
                    shortenedEmail,
                    rawData.getString("id")
                )
            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${LoginInformation::class.java}")
                HeartLog.logThrowable(e)
                null
            }
        }
    }
}
