/*
 * Holds a web prompt and converts it to and from JSON: an id, a repeat interval, an optional icon,
 * a title, text, the URL-opening details and optional terminate details. deserialize reads the
 * scalar fields with throwing getters and hands the nested objects to OpenUrlInformation and
 * TerminateInformation. Any failure makes the whole prompt come back as null. serialize writes the
 * same keys and leaves out icon and terminateInformation when they are null.
 */
package com.fendazo.sdk.modules.user.models

import android.os.Parcelable
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
class PromptInformationForWeb(
        val id: String,
        val repeatTimeInterval: Int,
        val icon: EPromptInformationForWebIcon?,
        val title: String,
        val text: String,
        val openUrlInformation: OpenUrlInformation,
        val terminateInformation: TerminateInformation?
): Parcelable, IJsonSerializable {
    companion object: IJsonDeserializer<PromptInformationForWeb> {
        private val className = PromptInformationForWeb::class.java.simpleName

        override fun deserialize(rawData: JSONObject): PromptInformationForWeb? {
            try {
                // getString and getInt throw JSONException when the key is absent or its value
                // can't be converted, and the catch turns that into a null prompt.
                val id: String = rawData.getString("id")
                val repeatTimeInterval: Int = rawData.getInt("repeatTimeInterval")
                // icon is the only field not forced with !!, so a null from getSerializedEnum
                // leaves the prompt without an icon instead of failing the parse.
                val icon: EPromptInformationForWebIcon? = rawData.getSerializedEnum("icon", EPromptInformationForWebIcon::class.java)
                val title: String = rawData.getString("title")
                val text: String = rawData.getString("text")
                // OpenUrlInformation is required here: its deserialize already logs and returns
                // null on failure, and the !! then rejects this whole prompt too.
                val openUrlInformation: OpenUrlInformation =
                        OpenUrlInformation.deserialize(rawData.optJSONObject("openUrlInformation"))!!
                // A missing or non-object key gives null here, but a present object that fails to
                // parse is forced with !!. For example, no "terminateInformation" key yields a
                // prompt with null here, while an unparseable object yields a null prompt.
                val terminateInformation: TerminateInformation? =
                        if(rawData.optJSONObject("terminateInformation") != null) TerminateInformation.deserialize(
                                rawData.optJSONObject("terminateInformation")
                        )!! else null

                return PromptInformationForWeb(
                        id,
                        repeatTimeInterval,
                        icon,
                        title,
                        text,
                        openUrlInformation,
                        terminateInformation
                )
            }
            catch (exception: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${PromptInformationForWeb::class.java}")
                HeartLog.logThrowable(exception)
                return null
            }
        }
    }

    override fun serialize(): JSONObject {
        val json = JSONObject()
        json.put("id", id)
        json.put("repeatTimeInterval", repeatTimeInterval)
        // A null icon is left out entirely rather than written as JSON null.
        if(icon != null) {
            json.put("icon", icon.mSerializedName)
        }
        json.put("title", title)
        json.put("text", text)
        json.put("openUrlInformation", openUrlInformation.serialize())
        if(terminateInformation != null) {
            json.put("terminateInformation", terminateInformation.serialize())
        }

        return json
    }
}
