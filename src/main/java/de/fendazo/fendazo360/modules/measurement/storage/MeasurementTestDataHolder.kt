/*
 * Keeps one measurement test in memory, parsed with Gson from a JSON file whose content URI
 * arrives in an intent extra. Any failure during loading is reported to the user in an OK alert
 * instead of being thrown to the caller.
 */
package de.fendazo.fendazo360.modules.measurement.storage

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.sharedbase.model.test.MeasurementTest
import java.io.FileNotFoundException
import java.io.InputStreamReader

object MeasurementTestDataHolder {

    var loadedTest: MeasurementTest? = null
        private set

    @Throws(FileNotFoundException::class)
    private fun parseTest(context: Context, fileUri: Uri): MeasurementTest? {
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create()

        val fileInputStream = context.contentResolver.openInputStream(fileUri)
        val reader = JsonReader(InputStreamReader(fileInputStream))
        // use closes the reader, and with it the input stream, after parsing; the inner return
        // leaves parseTest directly.
        return reader.use {
            return gson.fromJson<MeasurementTest>(it, MeasurementTest::class.java)
        }
    }

    fun loadFromIntent(context: Context, intent: Intent) {
        try {
            val uri = intent.getParcelableExtra<Uri>("extra_json_content_uri") ?: throw IllegalArgumentException("Getting Json Uri from extra extra_json_content_uri returned null.")
            // If parsing throws, loadedTest keeps its earlier value. If parsing returns null,
            // loadedTest is set to null before the error alert is shown.
            loadedTest = parseTest(context, fileUri = uri)
            if (loadedTest == null) throw IllegalStateException("Parsing Test-Json returned null value.")
        } catch (e: Exception) {
            AlertHelper.showOkAlert(context, "An error occurred loading the json test file:\n${e.message}", null, false)
        }
    }
}
