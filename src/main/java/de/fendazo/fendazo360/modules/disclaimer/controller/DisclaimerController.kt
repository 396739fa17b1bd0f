/*
 * Decides which stored disclaimer the app shows and whether it must be accepted again.
 * prepareDisclaimer asks the downloader for a newer file, falls back to a bundled asset when no
 * file in the current locale exists, and then deletes every other file in the disclaimer
 * directory. acceptDisclaimer saves that file's timestamp in shared preferences, and
 * isUpdateAvailable compares the saved value with the local file's timestamp.
 */
package de.fendazo.fendazo360.modules.disclaimer.controller

import android.util.Log

import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.modules.disclaimer.prefs.getAcceptedDisclaimerTimestamp
import de.fendazo.fendazo360.modules.disclaimer.prefs.setAcceptedDisclaimerTimestamp
import de.fendazo.fendazo360.modules.disclaimer.service.DisclaimerDownloader
import de.fendazo.sharedlogic.FendazoApplication

import java.io.File

class DisclaimerController internal constructor(
    private val downloader: DisclaimerDownloader,
    private val localeShort: String,
    private val euVersion: Boolean
) {

    init {
        val directory = getDisclaimerDirectory(FendazoApplication.getAppContext())
        // mkdirs returns false when the directory already exists, so the message is logged only on
        // first creation.
        if (directory.mkdirs()) {
            Log.v("Disclaimer", "Created disclaimer directory at ${directory.path}")
        }
    }


    private fun readAcceptedTimestamp(): Long = DefaultSharedPrefs.getAcceptedDisclaimerTimestamp()

    /**
     * Takes the first listed file and relies on cleanup to leave just one, because listFiles gives
     * no order.
     */
    private fun findLocalDisclaimer(): File? {
        return getDisclaimerDirectory(FendazoApplication.getAppContext())
            .listFiles()
            ?.firstOrNull()
    }

    /**
     * Yields -1 when there is no local file or its locale differs from localeShort, so a file in
     * another language never counts as newer.
     */
    private fun findLocalTimestamp(): Long =
        if (findLocalDisclaimer()?.getLocaleOfFile() == localeShort) {
            findLocalDisclaimer()?.getTimestampOfFile() ?: -1L
        } else {
            -1L
        }

    private fun setAcceptedTimestamp(timestamp: Long) {
        DefaultSharedPrefs.setAcceptedDisclaimerTimestamp(timestamp)
    }


    fun acceptDisclaimer() {
        val localDisclaimer = findLocalDisclaimer()
        if (localDisclaimer != null) {
            setAcceptedTimestamp(localDisclaimer.getTimestampOfFile())
            Log.v("Disclaimer", "Accepted Disclaimer Timestamp set to: ${readAcceptedTimestamp()}")
        } else {
            Log.e("Disclaimer", "Disclaimer could not be accepted, cause no local file found.")
        }
    }

    fun requireLocalDisclaimer(): File = findLocalDisclaimer()
        ?: throw DisclaimerNotFoundException()

    /**
     * Example: a saved 1000 and a local file disclaimer_2000_de.html give true; with no matching
     * file the local side is -1.
     */
    fun isUpdateAvailable(): Boolean = readAcceptedTimestamp() < findLocalTimestamp()

    suspend fun prepareDisclaimer() {
        Log.v(
            "Disclaimer",
            "Started fetching disclaimer for locale $localeShort and timestamp ${findLocalTimestamp()}."
        )

        // The local timestamp, -1 when the file is missing or in another locale, is sent as the
        // client's last-modified value so the downloader can decide whether a newer version
        // exists.
        when (val result = downloader.loadDisclaimerUpdate(
            clientLastModified = findLocalTimestamp(),
            locale = localeShort,
            directory = getDisclaimerDirectory(FendazoApplication.getAppContext())
        )
        ) {
            // Success
            is DisclaimerDownloader.Result.Success -> {
                val disclaimerFile = result.disclaimerFile
                Log.v(
                    "Disclaimer",
                    "Successfully downloaded disclaimer from backend and saved it to ${disclaimerFile.path}"
                )

                // Deletes every other file so findLocalDisclaimer picks the new one.
                cleanupOldDisclaimers(
                    getDisclaimerDirectory(FendazoApplication.getAppContext()),
                    disclaimerFile
                )
            }

            // No Success (nothing downloaded)
            is DisclaimerDownloader.Result.NoSuccess -> {
                val localDisclaimer = findLocalDisclaimer()
                Log.v("Disclaimer", "No disclaimer downloaded from backend: ${result.debugMessage}")

                // A local file in the right locale is kept as is; only a missing or wrong-locale
                // file triggers the asset fallback.
                if (localDisclaimer == null || localDisclaimer.getLocaleOfFile() != localeShort) {
                    Log.v(
                        "Disclaimer",
                        "No local disclaimer for locale $localeShort found. Loading from assets."
                    )

                    val assetDisclaimerFile = loadAssetDisclaimer(
                        FendazoApplication.getAppContext(),
                        localeShort,
                        euVersion
                    )

                    if (assetDisclaimerFile != null) {
                        cleanupOldDisclaimers(
                            getDisclaimerDirectory(FendazoApplication.getAppContext()),
                            assetDisclaimerFile
                        )
                    }
                }
            }
        }
    }



}
