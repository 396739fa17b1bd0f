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

/** The user redeems a voucher for [sku] (the call the app makes after a store purchase); the app then holds one [type] consumable. */
fun redeemVoucher(sku: String, type: EConsumableType) {
    Host.backend!!.addVoucher(buildValidationPayload(sku, "voucher-$type"), if (type == EConsumableType.DOSSIER) "dossier" else "reportAnalyze")
    GlobalScope.launch(Dispatchers.IO) { ConsumablesService.validateConsumable(sku, "voucher-$type") }
    assertTrue(Host.waitUntil { ConsumableDao.countByType(type) == 1 })
}

/** How many background syncs have ended so far (SyncUserDataService logs each end). */
fun syncsDone() = ShadowLog.getLogsForTag("UserSync").count { it.msg.startsWith("Background sync finished") }

/** The user redeems an analysis voucher and asks for the report's analysis; returns once the request, the sync it starts
 *  and the report's download are done. */
fun requestAnalysis(navigation: Context, reportId: String) {
    redeemVoucher("com.fendazo.preventicusheartbeats.analyze_report", EConsumableType.REPORTANALYZE)
    val before = syncsDone()
    var requested = false
    AnalysedReportService.analyseReport(navigation, reportId, false) { requested = true }
    // The phone runs the sync's report download at once; its copy of the report would otherwise be saved over later syncs.
    assertTrue(Host.waitWithServices { requested && syncsDone() > before &&
        DatabaseProvider.findPdfReportByReportId(reportId)?.downloadState == EDownloadState.DONE })
}
