/*
 * Holds a push device id and the report ids to analyze, and writes both into one JSON object under
 * the keys pushDeviceId and reportIdsToAnalyze.
 */
package com.fendazo.sdk.modules.tcc.dossiers.network.models

import com.fendazo.sdk.core.extensions.toJsonArray
import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONObject

class TCCAnalyzeDossierRequestData (

    private val pushDeviceId: String?,
    private val mReportIdsToAnalyze: Array<String>

) : IJsonSerializable {

    companion object {
        private val TAG = TCCAnalyzeDossierRequestData::class.java.simpleName
    }

    override fun serialize(): JSONObject {
        val json = JSONObject()

        // JSONObject.put with a null value removes the key, so a null pushDeviceId is left out of
        // the output entirely.
        json.put("pushDeviceId", pushDeviceId)
        json.put("reportIdsToAnalyze", mReportIdsToAnalyze.toJsonArray())

        return json
    }
}
