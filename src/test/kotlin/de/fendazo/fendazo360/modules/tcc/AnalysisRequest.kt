package de.fendazo.fendazo360.modules.tcc

import android.content.Context
import com.fendazo.sdk.modules.payment.models.EConsumableType
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.payment.services.ConsumablesService
import de.fendazo.fendazo360.modules.payment.services.buildValidationPayload
import de.fendazo.fendazo360.modules.tcc.storage.ConsumableDao
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState
import host.Host
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLog

/** The user redeems an analysis voucher (the call the app makes after a store purchase) and asks for the report's
 *  analysis; returns once the request, the sync it starts and the report's download are done. */
fun requestAnalysis(navigation: Context, reportId: String) {
    val sku = "com.fendazo.preventicusheartbeats.analyze_report"
    Host.backend!!.addVoucher(buildValidationPayload(sku, "voucher-1"), "reportAnalyze")
    GlobalScope.launch(Dispatchers.IO) { ConsumablesService.validateConsumable(sku, "voucher-1") }
    assertTrue(Host.waitUntil { ConsumableDao.countByType(EConsumableType.REPORTANALYZE) == 1 })
    val syncsDone = { ShadowLog.getLogsForTag("UserSync").count { it.msg.startsWith("Background sync finished") } }
    val before = syncsDone()
    var requested = false
    AnalysedReportService.analyseReport(navigation, reportId, false) { requested = true }
    // The phone runs the sync's report download at once; its copy of the report would otherwise be saved over later syncs.
    assertTrue(Host.waitWithServices { requested && syncsDone() > before &&
        DatabaseProvider.findPdfReportByReportId(reportId)?.downloadState == EDownloadState.DONE })
}
