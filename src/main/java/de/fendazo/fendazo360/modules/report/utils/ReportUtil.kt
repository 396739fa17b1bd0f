/*
 * Links PDF reports to the dossiers that list their ids, and queues downloads that are not yet
 * finished. Lookups load every dossier from DossierDao, may keep only analyzed ones, and sort them
 * newest first. They then return the first dossier whose related report ids contain the report's
 * id. The download helpers put the unfinished item in a list and pass it to
 * DownloadService.startDownloads.
 */
package de.fendazo.fendazo360.modules.report.utils

import android.content.Context
import de.fendazo.fendazo360.core.network.download.AbstractDownloadItem
import de.fendazo.fendazo360.core.service.DownloadService
import de.fendazo.fendazo360.modules.report.models.EReportViewState
import de.fendazo.fendazo360.modules.report.models.NotAnalyzedReportDownloadItem
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier
import de.fendazo.fendazo360.modules.tcc.models.dossier.DossierDownloadItem
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierDownloadState
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierState
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.AnalyzedReportDownloadItem
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState
import de.fendazo.fendazo360.modules.tcc.storage.DossierDao
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState

object ReportUtil {

    private val tag: String = ReportUtil::class.java.simpleName

    private fun compareByGeneratedDate(dossier: Dossier, dossier1: Dossier): Int {
        // The arguments are swapped in the compareTo call, so a later generated date sorts
        // earlier, which gives newest-first order.
        return dossier1.generatedDate.compareTo(dossier.generatedDate)
    }

    /**
     * Sorts by latest report date, newest first; -1 if either date is missing
     */
    private fun compareByLatestReportDate(dossier: Dossier, dossier1: Dossier): Int {
        val date1 =
            dossier1.latestReportDate
        val date2 =
            dossier.latestReportDate
        // When both dates are present, the newest sorts first. A dossier with no date sorts ahead
        // of a dated one: (null, d) gives -1 and (d, null) gives 1. Two missing dates compare
        // equal.
        return if (date1 != null && date2 != null)
            date1.compareTo(date2)
        else if (date2 == null)
            if (date1 == null) 0 else -1
        else
            1
    }

    /**
     * Returns the dossier in which a report is related. Null if no dossier found
     * if sorted by generate date, all dossiers that are not ANALYZED are removed
     */
    fun findDossierForReport(report: PdfReport, sortByGeneratedDate: Boolean): Dossier? {
        val dossiers = DossierDao.getInstance().all

        // Filtering runs before sorting, so only ANALYZED dossiers are searched in this mode,
        // while the other mode searches dossiers of every state.
        if (sortByGeneratedDate) {
            dossiers.removeAll {
                it.state != EDossierState.ANALYZED
            }

            dossiers.sortWith { dossier1, dossier2 ->
                compareByGeneratedDate(dossier1, dossier2)
            }
        } else {
            dossiers.sortWith { dossier1, dossier2 -> compareByLatestReportDate(dossier1, dossier2) }
        }

        // The scan follows the sorted order, so if several dossiers list the same report, the
        // newest one wins, or an undated one in latest-report mode.
        for (dossier in dossiers) {
            if (dossier.relatedReportIds.contains(report.reportId)) {
                return dossier
            }
        }
        return null
    }

    fun downloadDossier(context: Context, dossier: Dossier) {
        // An already downloaded dossier queues nothing, and DownloadService is not called.
        if (dossier.downloadState == EDossierDownloadState.DOWNLOADED) {
            return
        }

        val downloads = ArrayList<AbstractDownloadItem>()
        downloads.add(DossierDownloadItem(dossier))
        DownloadService.startDownloads(context, downloads)
    }

    fun downloadReport(context: Context, pdfReport: PdfReport, viewState: EReportViewState) {
        val downloads = ArrayList<AbstractDownloadItem>()
        // Only the NOT_ANALYZED and ANALYZED states add an item, and each checks its own download
        // state. Any other state, or a finished download, leaves the list empty, and
        // startDownloads is still called with it.
        when (viewState) {
            EReportViewState.NOT_ANALYZED -> {
                if (pdfReport.downloadState != EDownloadState.DONE) {
                    downloads.add(NotAnalyzedReportDownloadItem(pdfReport))
                }
            }
            EReportViewState.ANALYZED -> {
                if (pdfReport.analyzedDownloadState != EDownloadState.DONE) {
                    downloads.add(AnalyzedReportDownloadItem(pdfReport))
                }
            }
            else -> {
            }
        }
        DownloadService.startDownloads(context, downloads)
    }

    fun isAnalyzed(report: PdfReport): Boolean {
        return report.analyzeState == EAnalyzeState.ANALYZED
    }

    fun hasDossier(report: PdfReport): Boolean {
        // Sort order cannot change this result, and with no state filter a dossier of any state
        // that lists the report counts.
        return findDossierForReport(report, false) != null
    }

}
