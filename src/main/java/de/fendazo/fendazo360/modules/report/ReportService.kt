/*
 * Sends a user's comment, title, symptom, gender and birth year for an existing measurement report
 * to the server, then downloads the resulting PDF and stores it as a local report.
 * requestPDFReport builds the request and passes it to HeartbeatsRequestHandler. When handleResult
 * reports success, it starts an RxJava download that runs on the IO scheduler and delivers its
 * callbacks on the main thread. Only after the download completes is the report filled in and
 * saved through DatabaseService, and only then does onSuccess run. On failure an alert appears
 * whose buttons call onRetry or onCancel.
 */
package de.fendazo.fendazo360.modules.report

import android.content.Context
import android.content.DialogInterface
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.network.models.ENetworkError
import com.fendazo.sdk.core.network.util.NetworkErrorHelper
import com.fendazo.sdk.modules.measurement.network.MeasurementPremiumResponse
import com.fendazo.sdk.modules.measurement.network.models.PremiumResponseReportData
import com.fendazo.sdk.modules.reports.models.ESymptomKey
import com.fendazo.sdk.modules.reports.models.PDFInfo
import com.fendazo.sdk.modules.reports.network.PutReportRequest
import com.fendazo.sdk.modules.reports.network.PutReportResponse
import com.fendazo.sdk.modules.reports.network.models.ReportRequestData
import com.fendazo.sdk.modules.user.models.Person
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.database.DatabaseService
import de.fendazo.fendazo360.core.extensions.sdk.toSymptom
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.core.service.DownloadService
import de.fendazo.fendazo360.core.utils.AppInformationUtil
import de.fendazo.fendazo360.modules.basedata.models.UserInfo
import de.fendazo.fendazo360.modules.measurement.models.ELightResult
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState
import java.util.Date
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ReportService private constructor() : ABaseService() {

    companion object {
        /**
         * Single shared instance; the constructor is private, so callers always go through this.
         */
        val sharedInstance = ReportService()
        private val TAG = ReportService::class.java.simpleName
    }

    /**
     * Requires reportResponse.reportData to be non-null, otherwise a NullPointerException is
     * thrown before any request is sent.
     */
    fun requestPDFReport(context: Context, comment: String?, title: String?,
                         reportResponse: MeasurementPremiumResponse, userInfo: UserInfo, appGeneratedMeasurementId: String,
                         updatePersonData: Boolean, symptomKey: ESymptomKey?,
                         onSuccess: (PremiumResponseReportData) -> Unit, onRetry: () -> Unit, onCancel: () -> Unit) {

        ReportDataHolder.getInstance().measurementResponse
        // The callbacks are wrapped as dialog listeners so the error alerts below can trigger
        // retry or cancel from their buttons.
        val retryListener = DialogInterface.OnClickListener({ _, _ -> onRetry() })
        val cancelListener = DialogInterface.OnClickListener({ _, _ -> onCancel() })


        // Without a gender the method returns quietly, and none of the three callbacks ever runs.
        val gender = userInfo.gender ?: return
        val person = Person(gender, userInfo.yearOfBirth)

        val pdfInfo = PDFInfo(comment, symptomKey, title)
        val reportRequestData = ReportRequestData(pdfInfo, updatePersonData, person, appGeneratedMeasurementId)
        val responseReportData = reportResponse.reportData
        val reportId = responseReportData!!.reportId
        val putReportRequest = PutReportRequest(reportRequestData, reportId)
        // handleResult picks the success lambda or the failure lambda from the handling result.
        HeartbeatsRequestHandler.performRequest(putReportRequest) { handlingResult: ERequestHandlingResult, putReportResponse: PutReportResponse? ->
            sharedInstance.handleResult(context, handlingResult, putReportResponse, true, {
                // The timestamp is in seconds and keys both the file path and the report date;
                // 1,500,000,000 becomes Date(1,500,000,000,000) in milliseconds.
                val timestamp = responseReportData.report.date
                val result = ELightResult.initFromAnalyzeResult(responseReportData.report.lightResult)
                val pdfPath = ReportProcessor.getReportFullPath(timestamp)
                val report = PdfReport(reportId, pdfPath, "", Date(timestamp * 1000), result)
                // Writes the PDF to pdfPath; onBackpressureDrop discards progress values the main
                // thread cannot consume in time.
                DownloadService.downloadFile(putReportResponse!!
                        .reportData!!.pdfDownloadUrl.toString(), pdfPath, false)
                        .subscribeOn(Schedulers.io()).onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<Int>() {
                            // The fields are set only once the file is fully downloaded, so a
                            // stored report always refers to a finished download.
                            override fun onCompleted() {
                                report.notAnalyzedDownloadUrl = putReportResponse
                                        .reportData!!.pdfDownloadUrl.toString()
                                report.symptom = symptomKey.toSymptom()
                                report.description = comment
                                report.downloadState = EDownloadState.DONE
                                report.reportVersion = AppInformationUtil.getInstance().updateVersion.toEAppVersion()
                                report.heartRate = responseReportData.report.heartRate
                                // The user's base data is saved locally only when the caller also
                                // asked the server to update the person.
                                if (updatePersonData) {
                                    DatabaseService.startSetUserInfo(context, userInfo)
                                }
                                // The alert returned by the put response is stored together with
                                // the report.
                                DatabaseService.addPdfReport(context, report, putReportResponse.reportData!!.alert)
                                onSuccess(responseReportData)
                            }

                            // The error type is read from NetworkErrorHelper, not from e; any
                            // other error shows no alert and calls no callback.
                            override fun onError(e: Throwable) {
                                when (NetworkErrorHelper.networkError) {
                                    ENetworkError.SERVER_ERROR -> AlertHelper.showServerErrorAlert(context, cancelListener, retryListener)
                                    ENetworkError.NO_INTERNET -> AlertHelper.showNoInternetAlert(context, cancelListener, retryListener)
                                    else -> { }
                                }
                            }

                            // Download progress is ignored.
                            override fun onNext(progress: Int?) {}
                        })
            }, {
                // Failure path of handleResult: always shows the server-error alert with the same
                // retry and cancel actions.
                AlertHelper.showServerErrorAlert(context, cancelListener, retryListener)
            }, retryListener, cancelListener, {})
        }
    }
}
