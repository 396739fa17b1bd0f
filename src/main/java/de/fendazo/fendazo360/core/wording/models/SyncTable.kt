/*
 * Keeps the wording texts for one locale in the database and serves them from an in-memory map.
 * Each locale has one SyncTableContents row. Its timestamp is -1 before any texts are loaded, 0
 * after the bundled asset file is loaded, and otherwise the backend lastModified value.
 * loadWordingForCurrentLocale asks the service for texts newer than the stored timestamp. It
 * merges any reply into the row, falls back to assets on failure, and rebuilds the cache before
 * resuming. translate then reads only from the cache.
 */
package de.fendazo.fendazo360.core.wording.models

import android.util.Log
import com.google.gson.Gson
import com.fendazo.sdk.modules.wording.network.models.WordingData
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.utils.FileUtil
import de.fendazo.fendazo360.core.wording.GetWordingResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SyncTable(val syncTableService: SyncTableServiceInterface, val currentLocaleShort: String) {

    private val textCache = HashMap<String, String>()

    private fun currentContents(): SyncTableContents {
        return getContentsByLocale(currentLocaleShort)
    }

    /**
     * Creates a row with timestamp -1 the first time a locale is seen. It then reads the row back
     * so the returned object is the one the database holds.
     */
    private fun getContentsByLocale(locale: String): SyncTableContents {
        var contents = DatabaseProvider.findSyncTableContentsByLanguage(locale)
        if (contents == null) {
            contents = SyncTableContents()
            contents.result = ESyncTableResult.SUCCESS
            contents.language = locale
            contents.timestamp = -1
            DatabaseProvider.saveSyncTableContents(contents)
            contents = DatabaseProvider.findSyncTableContentsByLanguage(locale)
        }
        return contents!!
    }

    /**
     * The cache is filled from the database at construction, before any backend load, so translate
     * works offline with previously stored texts.
     */
    init {
        buildTextCache()
    }

    /**
     * The map is never cleared: keys are added or overwritten, so a key removed from the database
     * stays cached.
     */
    private fun buildTextCache() {
        currentContents().texts.forEach {
            textCache[it.stringId] = it.text
        }

        Log.i("SyncTable", "Loaded wording database to cache (total text keys: ${textCache.size})")
    }

    private fun loadWordingFromAssets() {
        val contents = currentContents()
        // Only a locale that has never received texts reads the asset file. After that the
        // timestamp is 0 or a backend value and this step is skipped.
        if (contents.timestamp < 0) {
            Log.i("SyncTable", "Loading wording from assets for locale ${currentLocaleShort}")
            val contentsText = FileUtil.readAssetAsString("$currentLocaleShort.json")
            val entries = Gson().fromJson(contentsText, Array<STEntry>::class.java)
            mergeEntries(contents, entries)
            saveTimestamp(contents, 0)
        } else {
            Log.i("SyncTable", "Wording for locale ${currentLocaleShort} already loaded from assets. Nothing to do.")
        }
    }

    /**
     * Matching is by stringId. Existing entries get the new text, and unknown ids are appended, so
     * nothing is deleted.
     */
    private fun mergeEntries(contents: SyncTableContents, entrys: Array<STEntry>) {
        entrys.forEach {
            val entry = contents.texts.find { e -> e.stringId.equals(it.stringId) }
            if (entry != null) {
                entry.text = it.text
                contents.texts.dao.update(entry)
            } else {
                contents.texts.add(it)
            }
        }
    }

    private fun saveTimestamp(contents: SyncTableContents, timestamp: Long) {
        contents.timestamp = timestamp
        DatabaseProvider.saveSyncTableContents(contents)
    }

    private fun storeWordingData(locale: String, data: WordingData, timestamp: Long) {
        Log.i("SyncTable", "Updating wording database for locale ${locale} with timestamp ${timestamp}")
        // Writes to the row of the locale named in the result, which may differ from the current
        // locale whose row feeds the cache.
        val contents = getContentsByLocale(locale)
        val entries: Array<STEntry> = data.texts.map { STEntry(it.id, it.text) }.toTypedArray()
        mergeEntries(contents, entries)
        saveTimestamp(contents, timestamp)
    }

    fun getLocalizedText(id: SyncIds): String {
        return translate(id.name)
    }

    fun translate(id: String): String {
        // An unknown key yields the key itself, e.g. translate("X") returns "X" when "X" is not
        // cached.
        return textCache[id] ?: id
    }

    suspend fun loadWordingForCurrentLocale() {
        // Suspends until the service callback finishes. The callback does its database and cache
        // work before resume, so callers see the refreshed cache afterwards.
        suspendCancellableCoroutine<Unit> { cont ->
            Log.i("SyncTable", "Start loading wording for locale ${currentLocaleShort}")
            // Load from backend
            val contents = currentContents()
            syncTableService.getWording(currentLocaleShort, contents.timestamp) { result ->
                Log.i("SyncTable", "Got result from wording service: ${result.javaClass.simpleName}")
                when (result) {
                    is GetWordingResult.NewData -> {
                        storeWordingData(result.locale, result.wordingData, result.timestamp)
                        buildTextCache()
                    }
                    is GetWordingResult.EmptyData -> {
                        buildTextCache()
                    }
                    is GetWordingResult.Failure -> {
                        // On failure with timestamp -1, assets supply the texts. With any other
                        // timestamp the texts stored earlier stay in use.
                        loadWordingFromAssets()
                        buildTextCache()
                    }
                }
                cont.resume(Unit)
            }
        }
    }

    /**
     * Sets every stored locale back to -1, so the next load requests all texts and a failed load
     * reads the assets again.
     */
    fun resetTimestamps() {
        val languages = DatabaseProvider.getLanguages()
        languages.forEach { locale ->
            val contents = DatabaseProvider.findSyncTableContentsByLanguage(locale)
            if (contents != null) {
                contents.timestamp = -1
                DatabaseProvider.saveSyncTableContents(contents)
                Log.i("SyncTable", "Reset timestamp for locale ${locale}")
            }
        }
    }
}
