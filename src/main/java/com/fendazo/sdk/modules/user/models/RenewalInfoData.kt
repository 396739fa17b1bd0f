/*
 * Holds a renewal title, text, action kind and URL, and maps them to and from JSON. deserialize
 * requires all four values, and any missing or unparsable one makes it log the error and return
 * null.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.core.util.getUrlOrNull
import java.net.URL
import org.json.JSONObject

class RenewalInfoData(
        val renewalTitle: String,
        val renewalText: String,
        val renewalActions: ERenewalActions,
        val renewalUrl: URL
): IJsonSerializable {
    companion object: IJsonDeserializer<RenewalInfoData> {
        private val className = RenewalInfoData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): RenewalInfoData? {
            try {
                // getString throws when the key is missing, which the catch below turns into a
                // null result.
                val renewalTitle: String = rawData.getString("renewalTitle")
                val renewalText: String = rawData.getString("renewalText")
                // The !! turns a null result from getSerializedEnum into an exception, so an
                // unknown or absent action rejects the whole object.
                val renewalActions: ERenewalActions = rawData.getSerializedEnum("renewalActions", ERenewalActions::class.java)!!
                // The URL is mandatory in the same way: a null from getUrlOrNull throws and fails
                // deserialization.
                val renewalUrl: URL = rawData.getUrlOrNull("renewalUrl")!!

                return RenewalInfoData(
                        renewalTitle,
                        renewalText,
                        renewalActions,
                        renewalUrl
                )
            }
            catch (exception: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${RenewalInfoData::class.java}")
                HeartLog.logThrowable(exception)
                return null
            }
        }
    }

    override fun serialize(): JSONObject {
        val json = JSONObject()
        json.put("renewalTitle", renewalTitle)
        json.put("renewalText", renewalText)
        // The enum is written as its mSerializedName value rather than its Kotlin name.
        json.put("renewalActions", renewalActions.mSerializedName)
        // The URL object itself is stored, not a string built from it.
        json.put("renewalUrl", renewalUrl)
        return json
    }
}
