/*
 * Assembles the JSON body of the report PUT: the person, whether to update the stored person data,
 * the PDF info and an optional measurement id.
 */
package com.fendazo.sdk.modules.reports.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.modules.reports.models.PDFInfo
import com.fendazo.sdk.modules.user.models.Person
import org.json.JSONObject

class ReportRequestData(
        private val mPdfInfo: PDFInfo,
        private val updatePersonData: Boolean,
        private val mPerson: Person,
        private val measurementId: String?)
    : IJsonSerializable {
    companion object {
        private val TAG = ReportRequestData::class.java.simpleName
    }

    override fun serialize(): JSONObject {
        val json = JSONObject()
        json.put("person", mPerson.serialize())
        json.put("updatePersonData", updatePersonData)
        json.put("pdfInfo", mPdfInfo.serialize())
        // Sent under the key appGeneratedMeasurementId, and left out entirely when null.
        measurementId?.let { json.put("appGeneratedMeasurementId", it) }

        return json
    }
}
