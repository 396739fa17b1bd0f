/*
 * Decodes a base64 PDF from a JSON object into a named file in the app cache directory, then
 * offers it through a share chooser and records a tracking event. Before anything is written, the
 * filename is checked to make sure it stays inside the cache directory.
 */
package de.fendazo.fendazo360.core.ui.webview

import android.app.Activity
import android.content.Intent
import android.util.Base64
import com.fendazo.heartbeats.R
import com.fendazo.sdk.core.util.HeartLog
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.extensions.app.startActivitySafely
import de.fendazo.fendazo360.core.file.createFileUri
import de.fendazo.fendazo360.core.thirdpartyhandling.EventTracker
import de.fendazo.sharedlogic.FendazoApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

fun Activity.sharePdf(jsData: JsonObject) {
    // Both the base64 and filename keys must be present; a missing key throws here.
    val pdfBytes = Base64.decode(jsData["base64"]!!.jsonPrimitive.content, 0)
    val tmp = FendazoApplication.getAppContext().cacheDir
    val fileName = jsData["filename"]!!.jsonPrimitive.content
    val file = File(tmp, fileName)
    // Rejects names like ../x that resolve outside the cache directory; appending the separator
    // also rejects a name that resolves to the directory itself.
    if (!file.canonicalPath.startsWith(tmp.canonicalPath + File.separator)) {
        AlertHelper2.showUnableToSharePdfFileAlert(this, null)
        return
    }

    val fileOutputStream = FileOutputStream(file, false)
    try {
        fileOutputStream.write(pdfBytes)
        fileOutputStream.flush()
    } catch (ioException: IOException) {
        HeartLog.logThrowable(ioException)
        AlertHelper2.showUnableToSharePdfFileAlert(this, null)
    } finally {
        try {
            fileOutputStream.close()
        } catch (e: Exception) {
        }
    }

    val shareUri = createFileUri(FendazoApplication.getAppContext(), file)

    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "application/pdf"
        putExtra(Intent.EXTRA_STREAM, shareUri)
    }

    val chooser = Intent.createChooser(intent, getString(R.string.intent_message_share_report))
    startActivitySafely(chooser)
    EventTracker.trackReportShared(this)
}
