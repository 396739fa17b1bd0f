/*
 * Carries the label of a web prompt button, converting it to and from a JSON object with a single
 * label key and generating Parcel code through @Parcelize.
 */
package com.fendazo.sdk.modules.user.models

import android.os.Parcelable
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
class PromptInformationForWebButton(
        val label : String
): Parcelable, IJsonSerializable {
    companion object: IJsonDeserializer<PromptInformationForWebButton> {
        private val className = PromptInformationForWebButton::class.java.simpleName

        override fun deserialize(rawData: JSONObject): PromptInformationForWebButton? {
            try {
                // getString throws when label is missing, which the catch turns into a logged
                // null, and a numeric label is coerced to its text, so 5 becomes "5".
                val label: String = rawData.getString("label")

                return PromptInformationForWebButton(
                        label
                )
            }
            catch (exception: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${PromptInformationForWebButton::class.java}")
                HeartLog.logThrowable(exception)
                return null
            }
        }
    }

    override fun serialize(): JSONObject {
        val json = JSONObject()
        json.put("label", label)
        return json
    }
}
