/*
 * Asks the backend through HeartbeatsRequestHandler whether a disclaimer newer than the client's
 * last-modified time exists, and if so downloads it into a local file. loadDisclaimerUpdate maps
 * each request outcome to a DisclaimerDownloader.Result. Only a successful, non-304 response that
 * carries both disclaimer data and a last-modified value reaches downloadDisclaimer.
 * downloadDisclaimer turns the Rx download stream into a suspending call that resumes once, on
 * completion or on error.
 */
package de.fendazo.fendazo360.modules.disclaimer.service

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.modules.disclaimer.network.DisclaimerRequest
import com.fendazo.sdk.modules.disclaimer.network.DisclaimerResponse
import de.fendazo.fendazo360.core.extensions.app.HeartbeatsRequestHandlerResult
import de.fendazo.fendazo360.core.extensions.app.performRequest
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.service.DownloadService
import de.fendazo.fendazo360.modules.disclaimer.controller.buildDisclaimerFileName
import java.io.File
import java.net.HttpURLConnection
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Disclaimer Downloader Class, that fetches the information about the Update from our RESTful API.
 * If an update was found, it then uses our Backend's DownloadService to download the file.
 */
object HeartbeatsDisclaimerDownloader : DisclaimerDownloader {
    /**
     * Every failure, including a 304 Not Modified reply, yields NoSuccess with a message, and only
     * a finished download yields Success with the written file.
     */
    override suspend fun loadDisclaimerUpdate(
        clientLastModified: Long,
        locale: String,
        directory: File
    ): DisclaimerDownloader.Result {

        val disclaimerResult = HeartbeatsRequestHandler.performRequest(
            DisclaimerRequest(clientLastModified)
        )

        return if (disclaimerResult is HeartbeatsRequestHandlerResult.RequestSuccessful) {
            // The cast assumes the handler answers a DisclaimerRequest with a DisclaimerResponse,
            // and any other response type throws ClassCastException.
            val response = disclaimerResult.response as DisclaimerResponse

            when (response.baseResult) {
                BaseResponse.EResult.SUCCESS -> {

                    // A 304 means the server holds nothing newer than clientLastModified, so
                    // nothing is downloaded.
                    if (response.statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        DisclaimerDownloader.Result.NoSuccess("No updated Disclaimer available.")
                    } else {
                        // These elvis returns leave the whole function early and skip the
                        // download.
                        val disclaimerInfo = response.disclaimer
                            ?: return DisclaimerDownloader.Result.NoSuccess(
                                "Disclaimer data null in response."
                            )
                        val lastModified = response.lastModified
                            ?: return DisclaimerDownloader.Result.NoSuccess(
                                "Last modified date null in response."
                            )

                        // The file name is built from the server's lastModified together with the
                        // locale, not from the client's timestamp.
                        downloadDisclaimer(disclaimerInfo.link, directory, lastModified, locale)
                    }
                }
                BaseResponse.EResult.NOT_SUCCESS -> DisclaimerDownloader.Result.NoSuccess(
                    "Fetching disclaimer update url returned NOT_SUCCESS"
                )
                BaseResponse.EResult.SERVER_ERROR -> DisclaimerDownloader.Result.NoSuccess(
                    "Fetching disclaimer update url returned SERVER_ERROR"
                )

                BaseResponse.EResult.NO_INTERNET -> DisclaimerDownloader.Result.NoSuccess(
                    "No network available."
                )
            }
        } else {
            DisclaimerDownloader.Result.NoSuccess("Could not perform request.")
        }
    }

    private suspend fun downloadDisclaimer(
        url: String,
        directory: File,
        modifiedTimestamp: Long,
        locale: String,
    ): DisclaimerDownloader.Result {
        // The file lives directly inside directory, so directory must exist before the download
        // writes to it.
        val disclaimerFileName = buildDisclaimerFileName(modifiedTimestamp, locale)
        val disclaimerFile = File(directory, disclaimerFileName)

        // mkdirs also creates any missing parent directories.
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // The download runs on the io scheduler and its callbacks arrive on the main thread.
        // Progress ticks dropped under backpressure don't change the result.
        return suspendCancellableCoroutine { continuation ->
            DownloadService
                .downloadFile(url, disclaimerFile.path, true)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Int>() {
                    override fun onNext(t: Int?) {
                        // progress ticks: the result comes with onCompleted/onError
                    }

                    override fun onCompleted() {
                        // isActive is false once the coroutine is cancelled or already resumed, so
                        // the result is delivered at most once.
                        if (continuation.isActive) {
                            continuation.resume(DisclaimerDownloader.Result.Success(disclaimerFile))
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The error's message is passed on in the NoSuccess text, and it may read
                        // "null" when the throwable has none.
                        if (continuation.isActive) {
                            continuation.resume(
                                DisclaimerDownloader.Result.NoSuccess(
                                    "Download Service reported error:\n${e.message}"
                                )
                            )
                        }
                    }
                })
        }
    }
}
