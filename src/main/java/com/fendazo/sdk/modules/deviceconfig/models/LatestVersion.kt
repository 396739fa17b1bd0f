package com.fendazo.sdk.modules.deviceconfig.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONException
import org.json.JSONObject

class LatestVersion /**
* @param majorVersion  the most major number of the version number e.g. "2.1.5" (x.x.x)
* @param minorVersion  the middle number of the version number e.g. "2.1.5" (x.x.x)
* @param patchVersion  the most minor number of the version number e.g. "2.1.5" (x.x.x)
*/
(
        /**
         * The most major number of the version number e.g. "2.1.5" (x.x.x)
         */
        private val majorVersion: Int, /**
         * The middle number of the version number e.g. "2.1.5" (x.x.x)
         */
        private val minorVersion: Int, /**
         * The most minor number of the version number e.g. "2.1.5" (x.x.x)
         */
        private val patchVersion: Int) : IJsonSerializable {

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val json = JSONObject()

        json.put(M_MAJOR_VERSION, majorVersion)
        json.put(M_MINOR_VERSION, minorVersion)
        json.put(M_PATCH_VERSION, patchVersion)

        return json
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is LatestVersion) return false

        val that = o as LatestVersion?

        if (this.majorVersion != that!!.majorVersion) return false
        if (this.minorVersion != that.minorVersion) return false
        if (this.patchVersion != that.patchVersion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = majorVersion
        result = 31 * result + minorVersion
        result = 31 * result + patchVersion
        return result
    }

    override fun toString(): String {
        return "LatestVersion(mMajorVersion=$majorVersion, mMinorVersion=$minorVersion, mPatchVersion=$patchVersion)"
    }

    companion object : IJsonDeserializer<LatestVersion> {

        private val className: String = LatestVersion::class.java.simpleName

        private const val M_MAJOR_VERSION = "majorVersion"
        private const val M_MINOR_VERSION = "minorVersion"
        private const val M_PATCH_VERSION = "patchVersion"

        /**
         * @param rawData a JSONObject containing the serialized form of this object
         * @return the new object, null if deserialization was not possible
         */
        override fun deserialize(rawData: JSONObject): LatestVersion? {
            try {
                val majorVersion = rawData.getInt(M_MAJOR_VERSION)
                val minorVersion = rawData.getInt(M_MINOR_VERSION)
                val patchVersion = rawData.getInt(M_PATCH_VERSION)

                return LatestVersion(majorVersion, minorVersion, patchVersion)

            } catch (e: Exception) {
                HeartLog.logInfo("Couldn't deserialize " + LatestVersion::class.java)
                HeartLog.logThrowable(e)
            }

            return null
        }
    }


}
