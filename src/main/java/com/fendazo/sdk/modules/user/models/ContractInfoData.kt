/*
 * Converts a contract's status, two optional URLs and optional renewal info to and from JSON.
 * serialize writes each field under a fixed key and nests the renewal info through its own
 * serialize. The companion's deserialize reads the same keys back, applies status-dependent
 * requirements and turns any failure into a logged null.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.core.util.getUrlOrNull
import org.json.JSONException
import org.json.JSONObject
import java.net.URL

class ContractInfoData(
    val status: EStatus,
    _finishUrl: URL?,
    _confirmationUrl: URL?,
    val renewalInfo: RenewalInfoData?
) : IJsonSerializable {
    val finishUrl = _finishUrl
    val confirmationUrl = _confirmationUrl

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val jsonObj = JSONObject()

        with(jsonObj) {
            put(STATUS, status.mSerializedName)
            // With org.json, putting a null value removes the key, so an absent URL is left out of
            // the output.
            put(FINISH_URL, finishUrl)
            put(CONFIRMATION_FOR_USER_URL, confirmationUrl)
            put(RENEWAL_INFO_OBJECT, renewalInfo?.serialize())
        }

        return jsonObj
    }

    companion object : IJsonDeserializer<ContractInfoData> {

        private val TAG: String = ContractInfoData::class.java.simpleName

        private const val STATUS = "status"
        private const val FINISH_URL = "finishUrl"
        private const val CONFIRMATION_FOR_USER_URL = "confirmationUrlForUser"
        private const val RENEWAL_INFO_OBJECT = "renewalInfo"

        override fun deserialize(rawData: JSONObject): ContractInfoData? {
            return try {
                // If getSerializedEnum returns null, !! throws and the catch below turns the whole
                // result into null.
                val status = rawData.getSerializedEnum(STATUS, EStatus::class.java)!!

                // finishUrl is read only for REVOCATION_POSSIBLE or CANCEL_POSSIBLE, where a
                // missing URL fails the parse. For other statuses any finishUrl in the JSON is
                // ignored. A renewalInfo object that is present but can't be deserialized also
                // fails the parse.
                ContractInfoData(
                    status = status,
                    _finishUrl = if (status == EStatus.REVOCATION_POSSIBLE || status == EStatus.CANCEL_POSSIBLE)
                        rawData.getUrlOrNull(FINISH_URL)!! else null,
                    _confirmationUrl = rawData.getUrlOrNull(CONFIRMATION_FOR_USER_URL),
                    renewalInfo = rawData.optJSONObject(RENEWAL_INFO_OBJECT)?.let { obj ->
                        RenewalInfoData.deserialize(obj)!!
                    }
                )
            } catch (e: Exception) {
                // Every exception type ends up here, not only JSONException.
                HeartLog.logInfo("Couldn't deserialize ${ContractInfoData::class.java}")
                HeartLog.logThrowable(e)
                null
            }
        }
    }
}
