/*
 * Helper functions behind DisclaimerController: they locate the disclaimer directory under the
 * app's files directory, parse and build file names of the form
 * disclaimer_<timestamp>_<locale>.html, copy a matching bundled asset into that directory, and
 * delete all files but one. The shared controller instance is also created here.
 */
package de.fendazo.fendazo360.modules.disclaimer.controller

import android.content.Context
import android.util.Log

import de.fendazo.fendazo360.core.wording.utils.AfibLocaleUtils
import de.fendazo.fendazo360.modules.disclaimer.service.HeartbeatsDisclaimerDownloader

import java.io.File
import java.io.IOException

fun getDisclaimerDirectory(context: Context): File {
    return buildDisclaimerDirectory(context)
}

fun File.getLocaleOfFile(): String {
    return readLocaleFromFile(this)
}

fun File.getTimestampOfFile(): Long {
    return readTimestampFromFile(this)
}

internal fun loadAssetDisclaimer(
    context: Context,
    localeShort: String,
    euVersion: Boolean
): File? {
    return copyAssetDisclaimer(context, localeShort, euVersion)
}

/**
 * Built once, at initialization, with the language of the then current locale and the EU asset
 * variant.
 */
internal val instance = DisclaimerController(
    downloader = HeartbeatsDisclaimerDownloader,
    localeShort = AfibLocaleUtils.currentLocaleData().language,
    euVersion = true
)

private fun copyAssetDisclaimer(
    context: Context,
    localeShort: String,
    euVersion: Boolean
): File? {
    val asset = findAssetName(context, localeShort, euVersion)

    if (asset == null) {
        Log.e("Disclaimer", "Could not find disclaimer asset for locale: $localeShort (euVersion = $euVersion)")
        return null
    }

    val file = File(buildDisclaimerDirectory(context), asset.assetNameToFileName())
    // File.outputStream overwrites any file with the same name.
    val byteCount = context.assets.open(asset).copyTo(file.outputStream())

    Log.v("Disclaimer", "Copied disclaimer asset $asset ($byteCount bytes) to ${file.path}")

    return file
}

internal fun buildDisclaimerFileName(timestamp: Long, localeShort: String): String {
    return "disclaimer_${timestamp}_${localeShort.lowercase()}.html"
}

internal fun cleanupOldDisclaimers(directory: File, excludedFile: File) {
    deleteOtherDisclaimers(directory, excludedFile)
}

private fun deleteOtherDisclaimers(directory: File, excludedFile: File) {
    // listFiles yields null for a missing or unreadable directory, so nothing is deleted; failed
    // deletions are only logged.
    directory.listFiles { file -> file.isNotExcludedFile(excludedFile) }?.forEach { file ->
        if (file.delete()) {
            Log.v("Disclaimer", "Deleted previous Disclaimer at ${file.path}")
        } else {
            Log.v("Disclaimer", "Failed to delete previous Disclaimer file at ${file.path}")
        }
    }
}

private fun File.isNotExcludedFile(excludedFile: File) = path != excludedFile.path

/**
 * Example: with euVersion true and locale "DE", the root asset fendazo_beats_eu_1234_de.html
 * matches, since its last '_' part equals "de"; an IOException while listing yields null.
 */
private fun findAssetName(context: Context, localeShort: String, euVersion: Boolean): String? {
    val assetFiles: Array<String>? = try {
        context.assets.list("")
    } catch (e: IOException) {
        Log.e("Disclaimer", "Could not list asset files.")
        null
    }

    return assetFiles?.find { fileName ->
        val disclaimerString = if (euVersion) "fendazo_beats_eu" else "fendazo_beats_not_eu"
        val fileNameParts = fileName.substringBeforeLast('.').split('_')

        fileName.contains(disclaimerString) && fileNameParts.last() == localeShort.lowercase()
    }
}

private fun String.assetNameToFileName(): String {
    // Name parts are '_'-separated: timestamp and locale are the last two
    val nameParts = substringBeforeLast('.').split("_")
    // Example: fendazo_beats_eu_1234_de.html gives timestamp 1234 and locale de, so the copy is
    // named disclaimer_1234_de.html; a non-numeric part here throws NumberFormatException.
    val timestamp = nameParts[nameParts.size - 2].toLong()
    val locale = nameParts.last()

    return buildDisclaimerFileName(
        timestamp = timestamp,
        localeShort = locale,
    )
}

private fun buildDisclaimerDirectory(context: Context) = File(context.filesDir, "disclaimer")

/**
 * Index 2 holds the locale and index 1 the timestamp in names built by buildDisclaimerFileName;
 * other names can throw.
 */
private fun readLocaleFromFile(file: File) =
    file.name.substringBeforeLast('.').split('_')[2]

private fun readTimestampFromFile(file: File) =
    file.name.substringBeforeLast('.').split('_')[1].toLong()
