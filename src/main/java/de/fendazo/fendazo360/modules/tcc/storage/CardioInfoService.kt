/*
 * Finds the first stored cardio call info or Cardiofinder info by scanning all dossiers and then
 * the PDF reports from getPdfReportsByDate. getCardioInfo runs both lookups and wraps the result
 * in the sealed CardioInfo type, preferring the Cardiofinder info.
 */
package de.fendazo.fendazo360.modules.tcc.storage

import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.tcc.models.CardioCallInfo
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier

object CardioInfoService {

    @JvmStatic
    fun getCardioCallInfo(): CardioCallInfo? {
        // Dossiers are searched before reports, so a dossier's info wins over any report's. The
        // return inside the inline forEach leaves the whole function at the first non-null hit in
        // iteration order.
        DossierDao.getInstance().all.forEach { dossier: Dossier ->
            if (dossier.cardioCallInfo != null) {
                return dossier.cardioCallInfo
            }
        }
        DatabaseProvider.getPdfReportsByDate().forEach { report: PdfReport ->
            if (report.cardioCallInfo != null) {
                return report.cardioCallInfo
            }
        }
        return null
    }

    @JvmStatic
    fun getCardiofinderInfo(): CardiofinderInfo? {
        DossierDao.getInstance().all.forEach { dossier: Dossier ->
            if (dossier.cardiofinderInfo != null) {
                return dossier.cardiofinderInfo
            }
        }
        DatabaseProvider.getPdfReportsByDate().forEach { report: PdfReport ->
            if (report.cardiofinderInfo != null) {
                return report.cardiofinderInfo
            }
        }
        return null
    }

    // Cardiofinder info takes precedence over cardio call info.
    @JvmStatic
    fun getCardioInfo(): CardioInfo? {
        val cardiofinderInfo = getCardiofinderInfo()
        // Both lookups always run, so the call-info scan still happens when Cardiofinder info was
        // already found.
        val cardioCallInfo = getCardioCallInfo()
        return if (cardiofinderInfo != null) {
            CardioInfo.Finder(cardiofinderInfo)
        } else if (cardioCallInfo != null) {
            CardioInfo.Call(cardioCallInfo)
        } else {
            null
        }
    }

    /**
     * Lets callers tell which kind was found with an exhaustive when.
     */
    sealed class CardioInfo {
        data class Finder(val cardiofinderInfo: CardiofinderInfo) : CardioInfo()
        data class Call(val cardioCallInfo: CardioCallInfo) : CardioInfo()
    }
}
