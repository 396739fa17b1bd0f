/*
 * Converts a URL, a browser-type enum and a button between JSON and a Parcelable value object.
 * deserialize reads the keys "url", "browserType" and "openUrlButton" and hands the button object
 * to PromptInformationForWebButton. serialize writes the same three keys back, nesting the
 * button's own JSON.
 */
package com.fendazo.sdk.modules.user.models

import android.os.Parcelable
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.core.util.getUrlOrNull
import java.net.URL
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
class OpenUrlInformation(val url: URL, val browserType: EPromptInformationForWebBrowserType, val openUrlButton: PromptInformationForWebButton):
    Parcelable,
    IJsonSerializable {
    companion object: IJsonDeserializer<OpenUrlInformation> {
        private val className = OpenUrlInformation::class.java.simpleName

        override fun deserialize(rawData: JSONObject): OpenUrlInformation? {
            try {
                // Each of the three reads is forced with !!, so a null from any helper throws, and
                // the catch below returns null instead of a partly built object.
                val url: URL = rawData.getUrlOrNull("url")!!
                val browserType: EPromptInformationForWebBrowserType = rawData.getSerializedEnum("browserType", EPromptInformationForWebBrowserType::class.java)!!
                val openUrlButton: PromptInformationForWebButton =
                    PromptInformationForWebButton.deserialize(rawData.optJSONObject("openUrlButton"))!!

                return OpenUrlInformation(
                    url,
                    browserType,
                    openUrlButton
                )
            }
            catch (exception: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${OpenUrlInformation::class.java}")
                HeartLog.logThrowable(exception)
                return null
            }
        }
    }

    override fun serialize(): JSONObject {
        val json = JSONObject()
        json.put("url", url)
        // The enum is written as its mSerializedName string, not as the enum constant itself.
        json.put("browserType", browserType.mSerializedName)
        json.put("openUrlButton", openUrlButton.serialize())
        return json
    }
}
