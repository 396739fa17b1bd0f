/*
 * Builds the JSON body for an analyze-report request, carrying just the push device id.
 */
package com.fendazo.sdk.modules.tcc.reports.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONObject

class TCCAnalyzeReportRequestData(
    private val pushDeviceId: String?
) : IJsonSerializable {

    override fun serialize(): JSONObject {
        val jsonObj = JSONObject()

        with(jsonObj) {
            // With org.json, putting null removes the key, so a null pushDeviceId serializes as an
            // empty object.
            put(PUSH_DEVICE_ID, pushDeviceId)
        }

        return jsonObj
    }


    companion object {
        private val TAG: String = TCCAnalyzeReportRequestData::class.java.simpleName
        private const val PUSH_DEVICE_ID = "pushDeviceId"
    }
}
