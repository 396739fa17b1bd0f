package de.fendazo.fendazo360.core.ui.share

import android.content.Context
import android.content.Intent
import de.fendazo.fendazo360.core.extensions.app.startActivitySafely
import de.fendazo.fendazo360.core.file.createFileUri
import java.io.File

/** Opens the share chooser for [file]. */
fun Context.shareFile(file: File, mimeType: String) = shareFiles(listOf(file), mimeType)

/** Opens the share chooser for [files]. */
fun Context.shareFiles(files: List<File>, mimeType: String) {
    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        .setType(mimeType)
        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files.map { createFileUri(this, it) }))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivitySafely(Intent.createChooser(intent, null))
}
