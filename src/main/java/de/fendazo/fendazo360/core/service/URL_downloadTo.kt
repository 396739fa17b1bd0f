package de.fendazo.fendazo360.core.service

import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.util.RequestUtil

import de.fendazo.sharedbase.utils.Log

import java.io.File
import java.io.FileOutputStream
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the file from the URL to the specified file location.
 * This method handles connection errors by returning null.
 *
 * @param file The file to write the content into
 * @param headers The request headers, by default including the access token if available
 */
suspend fun URL.downloadTo(file: File, headers: Map<String, String> = RequestUtil.buildHeaders(EAccessTokenRequirement.INCLUDE_IN_REQUEST_IF_AVAILABLE, this, null)): File? {
    return withContext(Dispatchers.IO) {
        try {
            val connection = openConnection()
            headers.keys.forEach {
                connection.setRequestProperty(it, headers[it])
            }
            connection.connect()
            if (!file.exists()) {
                file.parentFile?.mkdirs()
            }
            FileOutputStream(file).use { connection.inputStream.copyTo(it) }
            file
        } catch (e: Exception) {
            Log.error("DownloadService", "Failed to download file from ${this@downloadTo} to ${file.absoluteFile}: ${e.message}")
            null
        }
    }
}
