/*
 * Reconciles the locally stored PDF reports with the server's report list and its TCC analyze
 * responses, and returns the downloads that are still needed. syncReports reads the valid local
 * reports once and posts a sync-initiated event. It then deletes local reports that the server no
 * longer lists. For each server report it either updates the matching local record or builds a new
 * one, attaching cardiofinder and cardio call info from the analyze response whose first related
 * report id matches. After saving, each report can add an unanalyzed and an analyzed download
 * item, each gated by its download state and retry count.
 */
package de.fendazo.fendazo360.modules.report

import android.content.Context
import com.fendazo.sdk.modules.reports.network.models.ShortReportPremiumFull
import com.fendazo.sdk.modules.tcc.models.ETCCState
import com.fendazo.sdk.modules.tcc.models.TCCAnalyzeResponseData
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.extensions.sdk.toAnalyzeState
import de.fendazo.fendazo360.core.extensions.sdk.toSymptom
import de.fendazo.fendazo360.core.network.download.AbstractDownloadItem
import de.fendazo.fendazo360.core.push.PushProcessor
import de.fendazo.fendazo360.core.push.events.PushReceivedEvent
import de.fendazo.fendazo360.core.utils.AppInformationUtil
import de.fendazo.fendazo360.core.utils.eventhighway.Events.CardioCall.CardioCallInfoReceivedEvent
import de.fendazo.fendazo360.core.utils.eventhighway.HeartbeatsEventHighway
import de.fendazo.fendazo360.modules.measurement.models.ELightResult
import de.fendazo.fendazo360.modules.report.events.ReportSyncInitiatedEvent
import de.fendazo.fendazo360.modules.report.models.NotAnalyzedReportDownloadItem
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.tcc.models.CardioCallInfo
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.AnalyzedReportDownloadItem
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState
import de.fendazo.fendazo360.modules.tcc.storage.CardioCallInfoDao
import de.fendazo.fendazo360.modules.tcc.storage.CardiofinderInfoDao
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState
import de.fendazo.sharedbase.eventbus.BusProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date

object ReportSyncProcessor {

    private val TAG = ReportSyncProcessor::class.java.simpleName

    /**
     * Collects local reports whose reportId matches no server report id. For example, local ids A,
     * B and C against server ids A and C yields [B]. An empty server list returns every local
     * report. The lookup is a linear contains over a list, so cost grows with local count times
     * server count.
     */
    private fun excludeKnownReports(localReports: ArrayList<PdfReport>, reports: ArrayList<ShortReportPremiumFull>): ArrayList<PdfReport> {
        val unknownReports = ArrayList<PdfReport>()
        val reportIds = ArrayList<String>(reports.size)
        reports.forEach { reportIds.add(it.id) }
        localReports.forEach { report ->
            if (!reportIds.contains(report.reportId)) {
                unknownReports.add(report)
            }
        }
        return unknownReports
    }

    /**
     * Writes to the database and posts events as side effects, and returns the download items
     * built at the end of each loop pass.
     */
    fun syncReports(context: Context, reports: ArrayList<ShortReportPremiumFull>, analyzedReports: ArrayList<TCCAnalyzeResponseData>): ArrayList<AbstractDownloadItem> {
        val localReports = DatabaseProvider.getValidPdfReports()
        val downloadItems = ArrayList<AbstractDownloadItem>()
        BusProvider.post(ReportSyncInitiatedEvent())

        // Deletion happens before the loop, so an empty server list removes every valid local
        // report. The localReports snapshot still holds the deleted entries, but none of them can
        // match because their ids are absent from reports.
        val unknownReports = excludeKnownReports(localReports, reports)
        for (unknownReport in unknownReports) {
            DatabaseProvider.deletePdfReport(unknownReport)
        }

        for (report in reports) {
            // True only when an existing report moves from PENDING to ANALYZED during this sync.
            // It gates both the analyzed download reset and the push message.
            var onRecToTcc = false
            // Only the new-report branch uses this path.
            val reportFullPath = ReportProcessor.getReportFullPath(report.date)
            val localReport = ReportProcessor.findReportById(report.id, localReports)
            // Analyze response whose first related report id is this report
            val analyzedReport = analyzedReports.find { it.relatedReportIds?.firstOrNull() == report.id }

            val updatedReport: PdfReport
            if (localReport != null) {
                updatedReport = localReport
                // A changed server URL resets retries and state, so the unanalyzed PDF is queued
                // again by the check at the end of the loop.
                if (updatedReport.notAnalyzedDownloadUrl != report.pdfDownloadUrl.toString()) {
                    updatedReport.notAnalyzedDownloadUrl = report.pdfDownloadUrl.toString()
                    updatedReport.downloadRetries = 0
                    updatedReport.downloadState = EDownloadState.UNKNOWN
                }

                // Existing cardiofinder info is deleted on every sync and rebuilt only when the
                // response carries one. A report with no matching response therefore loses it.
                val oldCardiofinderInfo = updatedReport.cardiofinderInfo
                if (oldCardiofinderInfo != null) {
                    CardiofinderInfoDao.delete(oldCardiofinderInfo)
                    updatedReport.cardiofinderInfo = null
                }
                analyzedReport?.let {
                    if (it.cardiofinderInfo != null) {
                        val cardiofinderInfo = CardiofinderInfo(it.cardiofinderInfo!!.scheduled, it.cardiofinderInfo!!.mCardiofinderInfoUrl.toString(), null, updatedReport, null, 0L)
                        CardiofinderInfoDao.save(cardiofinderInfo)
                        updatedReport.cardiofinderInfo = cardiofinderInfo
                    }
                }

                // Cardio call info follows the same delete-then-rebuild rule as the cardiofinder
                // info above.
                val oldCardioCallInfo = updatedReport.cardioCallInfo
                if (oldCardioCallInfo != null) {
                    CardioCallInfoDao.delete(oldCardioCallInfo)
                    updatedReport.cardioCallInfo = null
                }
                analyzedReport?.let {
                    if (it.cardioCallInfo !== null) {
                        val cardiocallInfo = CardioCallInfo(it.cardioCallInfo!!.infoTitle, it.cardioCallInfo!!.overlayTitle, it.cardioCallInfo!!.infoText, it.cardioCallInfo!!.infoExtraText, it.cardioCallInfo!!.overlayText, it.cardioCallInfo!!.phoneNumberButtonText, it.cardioCallInfo!!.phoneNumber, updatedReport)
                        CardioCallInfoDao.save(cardiocallInfo)
                        updatedReport.cardioCallInfo = cardiocallInfo
                        // The event is sent from GlobalScope, so listeners may receive it after
                        // this method returns. It fires on every sync whose response carries
                        // cardio call info, not only when that info changes.
                        GlobalScope.launch {
                            val event = CardioCallInfoReceivedEvent(cardiocallInfo, updatedReport.analyzedReportId)
                            HeartbeatsEventHighway.enterEvent(event)
                        }
                    }
                }
                updatedReport.measureResult = ELightResult.initFromAnalyzeResult(report.lightResult)
                updatedReport.description = report.comment
                updatedReport.symptom = report.symptomKey.toSymptom()
                updatedReport.heartRate = report.heartRate

                // Only ANALYZED and PENDING change the analyze fields. Any other state, or a
                // missing response, leaves the stored values untouched.
                analyzedReport?.state?.let {
                    when (it) {
                        ETCCState.ANALYZED -> {
                            // Check if we moved from PENDING state to ANALYZED state
                            onRecToTcc = updatedReport.analyzeState == EAnalyzeState.PENDING

                            updatedReport.analyzedReportId = analyzedReport.id
                            updatedReport.analyzeState = EAnalyzeState.ANALYZED
                            updatedReport.analyzedDownloadUrl = analyzedReport.reportPdfUrl!!.toString()
                            updatedReport.medicalVisitRecommended = analyzedReport.medicalVisitRecommended!!
                            // The response date is in seconds and Date expects milliseconds, so
                            // 1_000 s becomes 1_000_000 ms.
                            updatedReport.analyzedDate = Date(analyzedReport.analyzedDate!! * 1_000)

                            // The analyzed download state is reset only on the transition. A
                            // report that was already ANALYZED keeps a DONE state and is not
                            // downloaded again.
                            if (onRecToTcc) {
                                updatedReport.analyzedDownloadState = EDownloadState.UNKNOWN
                            }
                        }
                        // Each sync that still reports PENDING resets the analyzed download state.
                        // The final check then skips the item anyway, because analyzeState is not
                        // ANALYZED.
                        ETCCState.PENDING -> {
                            updatedReport.analyzedReportId = analyzedReport.id
                            updatedReport.analyzeState = EAnalyzeState.PENDING
                            updatedReport.analyzedDownloadState = EDownloadState.UNKNOWN
                        }
                        else -> {}
                    }
                }

                DatabaseProvider.savePdfReport(updatedReport)

                // The push is posted after saving and only for the PENDING to ANALYZED transition,
                // so repeated syncs of an already analyzed report post nothing.
                if (onRecToTcc) {
                    val pushMessage = PushProcessor.createReportPushMessage(updatedReport)
                    BusProvider.post(PushReceivedEvent(pushMessage))
                }

            } else {
                // It is new
                updatedReport = PdfReport()
                updatedReport.measureResult = ELightResult.initFromAnalyzeResult(report.lightResult)
                updatedReport.reportId = report.id
                updatedReport.dateTime = Date(report.date * 1_000)
                updatedReport.isDemoReport = false
                updatedReport.filePath = reportFullPath
                updatedReport.notAnalyzedDownloadUrl = report.pdfDownloadUrl.toString()
                updatedReport.name = ""
                // Maps the response state through toAnalyzeState, or uses NOT_REQUESTED when no
                // response matched.
                updatedReport.analyzeState = analyzedReport?.state?.toAnalyzeState() ?: EAnalyzeState.NOT_REQUESTED
                updatedReport.analyzedReportId = analyzedReport?.id
                updatedReport.description = report.comment
                updatedReport.symptom = report.symptomKey.toSymptom()

                updatedReport.downloadState = EDownloadState.UNKNOWN
                updatedReport.analyzedDownloadState = EDownloadState.UNKNOWN

                updatedReport.reportVersion = AppInformationUtil.getInstance().updateVersion.toEAppVersion()
                updatedReport.heartRate = report.heartRate

                // These fields are copied only for ANALYZED. The non-null assertions throw if such
                // a response lacks medicalVisitRecommended, analyzedDate or reportPdfUrl.
                if (updatedReport.analyzeState === EAnalyzeState.ANALYZED) {
                    updatedReport.medicalVisitRecommended = analyzedReport!!.medicalVisitRecommended!!
                    updatedReport.analyzedDate = Date(analyzedReport.analyzedDate!! * 1_000)
                    updatedReport.analyzedDownloadUrl = analyzedReport.reportPdfUrl!!.toString()
                }

                // The record is stored before the info objects that reference it, then saved again
                // after each info is attached, so a new report can take up to three writes. Unlike
                // the update branch, this branch posts no cardio call event or push message.
                DatabaseProvider.updatePdfReport(updatedReport)

                analyzedReport?.let {
                    if (it.cardiofinderInfo != null) {
                        val cardiofinderInfo = CardiofinderInfo(it.cardiofinderInfo!!.scheduled, it.cardiofinderInfo!!.mCardiofinderInfoUrl.toString(), null, updatedReport, null, 0L)
                        CardiofinderInfoDao.save(cardiofinderInfo)
                        updatedReport.cardiofinderInfo = cardiofinderInfo
                        DatabaseProvider.savePdfReport(updatedReport)
                    }
                }
                analyzedReport?.let {
                    if (it.cardioCallInfo !== null) {
                        val cardiocallInfo = CardioCallInfo(it.cardioCallInfo!!.infoTitle, it.cardioCallInfo!!.overlayTitle, it.cardioCallInfo!!.infoText, it.cardioCallInfo!!.infoExtraText, it.cardioCallInfo!!.overlayText, it.cardioCallInfo!!.phoneNumberButtonText, it.cardioCallInfo!!.phoneNumber, updatedReport)
                        CardioCallInfoDao.save(cardiocallInfo)
                        updatedReport.cardioCallInfo = cardiocallInfo
                        DatabaseProvider.savePdfReport(updatedReport)
                    }
                }
            }

            val notAnalyzedDownloadState = updatedReport.downloadState
            val analyzedDownloadState = updatedReport.analyzedDownloadState
            // Queues the unanalyzed PDF unless it is DONE or PENDING or has failed three times.
            // For example, UNKNOWN with 2 retries is queued, while UNKNOWN with 3 is not.
            if (notAnalyzedDownloadState != EDownloadState.DONE && notAnalyzedDownloadState != EDownloadState.PENDING && updatedReport.downloadRetries < 3) {
                downloadItems.add(NotAnalyzedReportDownloadItem(updatedReport))
            }
            // The analyzed PDF needs analyzeState ANALYZED and is limited by its own retry
            // counter, separate from the unanalyzed download's counter.
            if (updatedReport.analyzeState == EAnalyzeState.ANALYZED && analyzedDownloadState != EDownloadState.DONE && analyzedDownloadState != EDownloadState.PENDING && updatedReport.analyzedDownloadRetries < 3) {
                downloadItems.add(AnalyzedReportDownloadItem(updatedReport))
            }
        }
        return downloadItems
    }

}
