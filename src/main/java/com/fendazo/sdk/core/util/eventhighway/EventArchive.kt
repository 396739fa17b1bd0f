/*
 * Converts a list of archive file records to and from JSON, stored as one array under the
 * archiveFiles key. Serialization delegates to each record's own serialize, and deserialization
 * hands each array element to EventArchiveFile.deserialize. Any failure while reading is logged
 * and yields null rather than an archive.
 */
package com.fendazo.sdk.core.util.eventhighway

import com.fendazo.sdk.core.extensions.iterateJsonObjects
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONArray
import org.json.JSONObject

class EventArchive (var archiveFiles: ArrayList<EventArchiveFile>): IJsonSerializable {
    override fun serialize(): JSONObject {
        val json = JSONObject()
        val archiveFilesJSONArray = JSONArray()
        this.archiveFiles.forEach { eventArchiveFile ->
            archiveFilesJSONArray.put(eventArchiveFile.serialize())
        }
        json.put(EventArchive.archiveFilesKey, archiveFilesJSONArray)
        return json
    }

    companion object : IJsonDeserializer<EventArchive> {
        private val TAG = EventArchive::class.java.simpleName!!

        private const val ARCHIVE_FILES_KEY = "archiveFiles"
        val archiveFilesKey get() = ARCHIVE_FILES_KEY

        override fun deserialize(rawData: JSONObject): EventArchive? {
            return try {
                val archiveFiles = arrayListOf<EventArchiveFile>()
                // A missing or non-array archiveFiles value skips the loop and gives an empty
                // archive rather than a failure.
                rawData.optJSONArray(archiveFilesKey)?.iterateJsonObjects()?.forEach {
                    // The !! makes one undecodable entry throw, so the catch below drops the whole
                    // archive instead of skipping that entry.
                    archiveFiles.add(EventArchiveFile.deserialize(it)!!)
                }
                EventArchive(archiveFiles)
            } catch (exc: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${EventArchive::class.java}")
                HeartLog.logThrowable(exc)
                null
            }
        }
    }
}
