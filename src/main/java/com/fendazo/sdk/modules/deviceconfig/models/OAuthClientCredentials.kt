/*
 * Holds an OAuth client's numeric id and secret, writes them to a JSONObject and reads them back
 * from one under the same "id" and "secret" keys. Both serialize and the companion's deserialize
 * use the shared key constants, so the key names must stay identical for a round trip to work.
 */
package com.fendazo.sdk.modules.deviceconfig.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONException
import org.json.JSONObject

class OAuthClientCredentials /**
* @param id     the id of the oauth client
* @param secret the secret of the oauth client
*/
(val id: Int, val secret: String) : IJsonSerializable {

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val json = JSONObject()

        json.put(M_ID, id)
        json.put(M_SECRET, secret)

        return json
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is OAuthClientCredentials) return false

        val that = o

        // Equality needs both fields to match, so two credentials with the same id but different
        // secrets are unequal.
        if (id != that.id) return false
        if (secret != that.secret) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash mixes both fields that equals checks, e.g. id 2 with a secret hash of 5 gives
        // 31*2+5 = 67.
        var result = id
        result = 31 * result + secret.hashCode()
        return result
    }

    override fun toString(): String {
        return "OAuthClientCredentials(mId=$id, mSecret=$secret)"
    }

    companion object : IJsonDeserializer<OAuthClientCredentials> {

        private val className: String = OAuthClientCredentials::class.java.simpleName

        private const val M_ID = "id"
        private const val M_SECRET = "secret"

        /**
         * @param rawData a JSONObject containing the serialized form of this object
         * @return the new object, null if deserialization was not possible
         */
        override fun deserialize(rawData: JSONObject): OAuthClientCredentials? {
            // A missing or unconvertible key makes getInt or getString throw, so the caller
            // receives null instead of an exception.
            try {
                val id = rawData.getInt(M_ID)
                val secret = rawData.getString(M_SECRET)

                return OAuthClientCredentials(id, secret)

            } catch (e: Exception) {
                HeartLog.logInfo("Couldn't deserialize " + OAuthClientCredentials::class.java)
                HeartLog.logThrowable(e)
            }

            return null
        }
    }

}
