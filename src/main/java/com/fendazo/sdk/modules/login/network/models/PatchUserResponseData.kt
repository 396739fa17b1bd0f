/*
 * Converts the response payload of a user patch to and from JSON, holding a single enum field,
 * patchConsequences. The companion object's deserialize reads that enum by its serialized key and
 * returns null rather than throwing when anything fails. serialize writes the enum's
 * mSerializedName back under the same key.
 */
package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.modules.user.models.EPatchConsequences
import org.json.JSONException
import org.json.JSONObject

open class PatchUserResponseData(

    val patchConsequences: EPatchConsequences

) : IJsonSerializable {

    /******************************* Constants *******************************/

    companion object : IJsonDeserializer<PatchUserResponseData> {

        private val TAG = PatchUserResponseData::class.java.simpleName

        /*************************** IJsonDeserializer ****************************/

        override fun deserialize(rawData: JSONObject): PatchUserResponseData? {
            return try {
                // If getSerializedEnum returns null, the !! throws, and the catch below turns that
                // into a null result.
                val patchConsequences = rawData.getSerializedEnum("patchConsequences", EPatchConsequences::class.java)!!
                PatchUserResponseData(patchConsequences)
            } catch (ex: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${PatchUserResponseData::class.java}")
                HeartLog.logThrowable(ex)
                // Callers must handle null, because the failure is only logged and not rethrown.
                null
            }
        }
    }

    /*************************** IJsonSerializable ****************************/

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()
        // Uses the same "patchConsequences" key that deserialize reads.
        jsonObject.put("patchConsequences", patchConsequences.mSerializedName)
        return jsonObject
    }

}
