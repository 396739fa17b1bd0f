/*
 * Holds the server's verdict on whether the requesting app version is supported, together with the
 * latest version, an update link and an optional message. It converts to and from JSON: serialize
 * writes each field under a fixed key, and the companion's deserialize reads the same keys back.
 * Deserialize returns null instead of throwing on any malformed input. equals and hashCode both
 * cover all four fields.
 */
package com.fendazo.sdk.modules.deviceconfig.models

import android.net.Uri
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.core.util.getStringOrNull
import com.fendazo.sdk.core.util.identity
import org.json.JSONException
import org.json.JSONObject

class VersionSupportStatus /**
 * @param latestVersion                  information about the latest version
 * @param requestVersionSupportStatus    the version support status of the tested request's version
 * @param updateLink                     the link to the update for the tested request's version
 * @param updateMessage                  a message about the status of the tested request's version
 */
(private val latestVersion: LatestVersion, val requestVersionSupportStatus: ERequestVersionSupportStatus, val updateLink: Uri, val updateMessage: String?) : IJsonSerializable {

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val json = JSONObject()

        json.put(JSON_KEY_LATEST_VERSION, latestVersion.serialize())
        // Writes the enum's serialized name rather than its Kotlin name; getSerializedEnum maps it
        // back during deserialize.
        json.put(M_REQUEST_VERSION_SUPPORT_STATUS, requestVersionSupportStatus.mSerializedName)
        json.put(M_UPDATE_LINK, updateLink)
        // A null message leaves the key out entirely instead of writing a JSON null.
        if (updateMessage != null) {
            json.put(M_UPDATE_MESSAGE, updateMessage)
        }

        return json
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is VersionSupportStatus) return false

        val that = o

        if (this.latestVersion != that.latestVersion) return false
        // Reference comparison is enough here because enum constants are singletons.
        if (requestVersionSupportStatus !== that.requestVersionSupportStatus) return false
        if (updateLink != that.updateLink) return false
        return if (updateMessage != that.updateMessage) false else true

    }

    override fun hashCode(): Int {
        var result = latestVersion.hashCode()
        result = 31 * result + requestVersionSupportStatus.hashCode()
        result = 31 * result + updateLink.hashCode()
        // A null message contributes 0, which fits equals treating two null messages as equal.
        result = 31 * result + (if (updateMessage != null) updateMessage.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "VersionSupportStatus(mLatestVersion=$latestVersion, mRequestVersionSupportStatus=$requestVersionSupportStatus, mUpdateLink=$updateLink, mUpdateMessage=$updateMessage)"
    }

    // Reads exactly the keys that serialize writes, so a serialized object can be fed back through
    // deserialize.
    companion object : IJsonDeserializer<VersionSupportStatus> {

        private val className: String = VersionSupportStatus::class.java.simpleName

        private const val JSON_KEY_LATEST_VERSION = "latestVersion"
        private const val M_REQUEST_VERSION_SUPPORT_STATUS = "requestVersionSupportStatus"
        private const val M_UPDATE_LINK = "updateLink"
        private const val M_UPDATE_MESSAGE = "updateMessage"

        /**
         * @param rawData a JSONObject containing the serialized form of this object
         * @return the new object, null if deserialization was not possible
         */
        override fun deserialize(rawData: JSONObject): VersionSupportStatus? {
            try {
                // Each !! in this block turns a missing or unparsable field into an exception, and
                // the catch below turns that into a null result.
                val latestVersion = LatestVersion.deserialize(rawData.getJSONObject(JSON_KEY_LATEST_VERSION))!!

                val requestVersionSupportStatus = rawData.getSerializedEnum(M_REQUEST_VERSION_SUPPORT_STATUS, ERequestVersionSupportStatus::class.java)!!
                val updateLink = Uri.parse(rawData.getStringOrNull(M_UPDATE_LINK)!!)

                // The when has no else branch, so the compiler requires it to cover every status
                // constant.
                val updateMessage: String? = when (requestVersionSupportStatus) {
                    // getString throws when the key is absent, so these two statuses require a
                    // message; for SUPPORTED, any message present in the JSON is dropped.
                    ERequestVersionSupportStatus.UNSUPPORTED, ERequestVersionSupportStatus.SUPPORTED_BUT_USER_SHOULD_UPDATE -> rawData.getString(M_UPDATE_MESSAGE)
                    ERequestVersionSupportStatus.SUPPORTED -> null
                }

                return VersionSupportStatus(latestVersion, requestVersionSupportStatus, updateLink, updateMessage.identity())

            } catch (e: Exception) {
                HeartLog.logInfo("Couldn't deserialize " + VersionSupportStatus::class.java)
                HeartLog.logThrowable(e)
            }

            // Reached only after a logged failure.
            return null
        }
    }


}
