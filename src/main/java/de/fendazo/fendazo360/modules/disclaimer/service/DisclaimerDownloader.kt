package de.fendazo.fendazo360.modules.disclaimer.service

import java.io.File

/**
 * Interface class for a service that downloads the Disclaimer update
 */
interface DisclaimerDownloader {
    sealed class Result {
        data class Success(val disclaimerFile: File) : Result()
        data class NoSuccess(val debugMessage: String) : Result()
    }

    suspend fun loadDisclaimerUpdate(
        clientLastModified: Long, locale: String, directory: File
    ): Result
}
