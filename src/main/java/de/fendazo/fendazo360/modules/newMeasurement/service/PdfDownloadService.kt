/*
 * Downloads the PDF of a premium report to a local path derived from the report timestamp, then
 * completes a PdfReport and stores it in the database, saving the user info as well when asked to.
 * The RxJava download stream is bridged into a suspend function with suspendCancellableCoroutine.
 * On completion the coroutine resumes with Success after the database calls are issued. On error
 * it resumes with NetworkError or NoInternet, chosen from the error recorded by NetworkErrorHelper
 * rather than from the thrown exception.
 */
package de.fendazo.fendazo360.modules.newMeasurement.service

import com.fendazo.sdk.core.network.models.ENetworkError
import com.fendazo.sdk.core.network.util.NetworkErrorHelper
import com.fendazo.sdk.modules.measurement.network.models.PremiumResponseReportData
import com.fendazo.sdk.modules.reports.models.PDFInfo
import com.fendazo.sdk.modules.reports.network.models.ReportResponseData
import com.fendazo.sdk.modules.user.models.Person
import de.fendazo.fendazo360.core.database.DatabaseService
import de.fendazo.fendazo360.core.extensions.sdk.toSymptom
import de.fendazo.fendazo360.core.service.DownloadService
import de.fendazo.fendazo360.core.utils.AppInformationUtil
import de.fendazo.fendazo360.modules.basedata.models.UserInfo
import de.fendazo.fendazo360.modules.measurement.models.ELightResult
import de.fendazo.fendazo360.modules.report.ReportProcessor
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState
import de.fendazo.sharedlogic.FendazoApplication
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Date
import kotlin.coroutines.resume

object PdfDownloadService {
    suspend fun downloadPdf(premiumReportData: ReportResponseData, premiumResultData: PremiumResponseReportData,
                            pdfInfo: PDFInfo, person: Person, shouldSaveUserInfo: Boolean) : PdfDownloadResult {
        val reportId = premiumResultData.reportId
        val userInfo = UserInfo(person.yearOfBirth, person.gender)
        val startTimeStamp = premiumResultData.report.date
        val analyzeResult = ELightResult.initFromAnalyzeResult(premiumResultData.report.lightResult)
        // The same path is the download target and the path stored in the PdfReport, so the file
        // and its database record match.
        val reportFullPath = ReportProcessor.getReportFullPath(startTimeStamp)

        // A partial report is built before downloading; the remaining fields are filled only in
        // onCompleted.
        val pdfReport = PdfReport(reportId, reportFullPath, "", Date(1000 * startTimeStamp), analyzeResult)

        // The download runs on the IO scheduler and its callbacks run on the main thread, so the
        // database calls and the resume happen there. Progress values that arrive faster than they
        // are handled are dropped, which loses nothing because onNext ignores them.
        return suspendCancellableCoroutine { continuation ->
            DownloadService.downloadFile(premiumReportData.pdfDownloadUrl.toString(), reportFullPath, false)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Int>() {
                    override fun onCompleted() {
                        // These fields are set only after the file is fully downloaded, which is
                        // why downloadState is marked DONE here.
                        pdfReport.apply {
                            notAnalyzedDownloadUrl = premiumReportData.pdfDownloadUrl.toString()
                            symptom = pdfInfo.symptomKey.toSymptom()
                            description = pdfInfo.comment
                            downloadState = EDownloadState.DONE
                            reportVersion = AppInformationUtil.getInstance().updateVersion.toEAppVersion()
                            heartRate = premiumResultData.report.heartRate
                        }

                        // User info is saved only when the caller asks for it, and it is issued
                        // before the report insert.
                        if (shouldSaveUserInfo) {
                            DatabaseService.startSetUserInfo(FendazoApplication.getAppContext(), userInfo)
                        }

                        DatabaseService.addPdfReport(FendazoApplication.getAppContext(), pdfReport, premiumReportData.alert)

                        // The coroutine resumes after the database calls are issued, returning the
                        // completed report.
                        continuation.resume(PdfDownloadResult.Success(pdfReport))
                    }

                    override fun onError(e : Throwable) {
                        // The Throwable is not inspected; the result kind comes from
                        // NetworkErrorHelper's recorded error. SERVER_ERROR maps to NetworkError
                        // and NO_INTERNET to NoInternet.
                        val error = NetworkErrorHelper.networkError
                        when (error) {
                            ENetworkError.SERVER_ERROR -> continuation.resume(PdfDownloadResult.NetworkError)
                            ENetworkError.NO_INTERNET -> continuation.resume(PdfDownloadResult.NoInternet)
                        }
                    }

                    // Download progress is ignored; only completion or error resumes the
                    // coroutine.
                    override fun onNext(progress : Int?) {}
                })
        }
    }
}
