/*
 * Holds the user-entered part of a PDF report: a comment, an optional symptom and a title.
 * serialize and the companion's deserialize both use the keys "comment", "symptomKey" and "title",
 * so a key renamed in one must be renamed in the other. equals and hashCode both cover all three
 * fields.
 */
package com.fendazo.sdk.modules.reports.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.getSerializedEnum
import com.fendazo.sdk.core.util.getStringOrNull
import org.json.JSONObject

class PDFInfo(val comment: String?,
                       val symptomKey: ESymptomKey?,
                       private val title: String?) : IJsonSerializable {

    override fun serialize(): JSONObject {
        val json = JSONObject()
        // org.json's put removes the key when the value is null, so a null comment is sent as a
        // missing key, just like a null symptom or title below.
        json.put("comment", comment)
        symptomKey?.let { json.put("symptomKey", it.mSerializedName) }
        title?.let { json.put("title", it) }
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PDFInfo) return false

        if (comment != other.comment) return false
        if (symptomKey != other.symptomKey) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = comment?.hashCode() ?: 0
        // Combines the fields with the multiplier 31 and counts null as 0, so an instance with all
        // fields null hashes to 0.
        result = 31 * result + (symptomKey?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "PDFInfo(mComment=$comment, mSymptomKey=$symptomKey, mTitle=$title)"
    }


    companion object : IJsonDeserializer<PDFInfo> {
        private val TAG = PDFInfo::class.java.simpleName

        override fun deserialize(rawData: JSONObject): PDFInfo? = PDFInfo(
            rawData.getStringOrNull("comment"),
            rawData.getSerializedEnum("symptomKey", ESymptomKey::class.java),
            rawData.getStringOrNull("title")
        )
    }
}
