/*
 * Carries the title, text and button of a termination dialog. It can be passed between Android
 * components as a Parcelable and converted to and from JSON. serialize nests the button's own JSON
 * under "terminateButton", and deserialize reads that object back through
 * PromptInformationForWebButton.deserialize.
 */
package com.fendazo.sdk.modules.user.models

import android.os.Parcelable
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
class TerminateInformation(
    val terminateDialogTitle: String,
    val terminateDialogText: String,
    val terminateButton: PromptInformationForWebButton
) : Parcelable, IJsonSerializable {

    companion object : IJsonDeserializer<TerminateInformation> {

        private val tag = TerminateInformation::class.java.simpleName

        override fun deserialize(rawData: JSONObject): TerminateInformation? {
            try {
                val terminateDialogTitle = rawData.getString("terminateDialogTitle")
                val terminateDialogText = rawData.getString("terminateDialogText")
                // optJSONObject gives null when "terminateButton" is absent. A missing or
                // unreadable button then ends in an exception at the call or at the !!. The catch
                // logs it, so the whole object deserializes to null rather than being built
                // without a button.
                val terminateButtonJson = rawData.optJSONObject("terminateButton")
                val terminateButton = PromptInformationForWebButton.deserialize(terminateButtonJson)!!

                return TerminateInformation(terminateDialogTitle, terminateDialogText, terminateButton)
            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${TerminateInformation::class.java}")
                HeartLog.logThrowable(e)
            }

            return null
        }
    }

    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()

        jsonObject.put("terminateDialogTitle", terminateDialogTitle)
        jsonObject.put("terminateDialogText", terminateDialogText)
        jsonObject.put("terminateButton", terminateButton.serialize())

        return jsonObject
    }
}
