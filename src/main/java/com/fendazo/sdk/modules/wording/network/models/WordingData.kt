/*
 * Holds wording entries as id and text pairs and builds them from JSON shaped like
 * {"texts":[{"id":...,"text":...}]}. Deserialization is all-or-nothing: one malformed entry logs
 * the error and returns null rather than a partial list.
 */
package com.fendazo.sdk.modules.wording.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONObject

/**
 * Data collection of wording entries.
 *
 * @param texts List of wording entries.
 */
data class WordingData(
        val texts: ArrayList<WordingEntry> = ArrayList()
) {
    companion object : IJsonDeserializer<WordingData> {
        private val TAG = WordingData::class.java.simpleName

        override fun deserialize(rawData: JSONObject): WordingData? {
            return try {
                val wordingData = WordingData()

                // getJSONArray and getString throw on a missing or mistyped key, and the catch
                // below turns that into a null result.
                val texts = rawData.getJSONArray("texts")
                for (i in 0 until texts.length()) {
                    val wordingObject = texts.getJSONObject(i)
                    val id = wordingObject.getString("id")
                    val text = wordingObject.getString("text")
                    wordingData.texts.add(WordingEntry(id, text))
                }
                wordingData
            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${WordingData::class.java}")
                HeartLog.logThrowable(e)
                null
            }
        }
    }
}
