package de.fendazo.fendazo360.core.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Creates a URI for a [File] using a [FileProvider] (see file paths xml).
 * Example use: When you want to start an activity externally that uses data provided in your app
 */
fun createFileUri(context: Context, file: File): Uri {
  return FileProvider.getUriForFile(context, "com.fendazo.heartbeats.fileprovider", file)
}
