package de.fendazo.fendazo360.modules.tcc

import android.content.Context
import com.fendazo.sdk.modules.payment.models.EConsumableType
import de.fendazo.fendazo360.modules.payment.services.ConsumablesService
import de.fendazo.fendazo360.modules.payment.services.buildValidationPayload
import de.fendazo.fendazo360.modules.tcc.storage.ConsumableDao
import host.Host
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue

/** The user redeems an analysis voucher (the call the app makes after a store purchase) and asks for the report's
 *  analysis; returns once the request and the sync it starts are done. */
fun requestAnalysis(navigation: Context, reportId: String) {
    val sku = "com.fendazo.preventicusheartbeats.analyze_report"
    Host.backend!!.addVoucher(buildValidationPayload(sku, "voucher-1"), "reportAnalyze")
    GlobalScope.launch(Dispatchers.IO) { ConsumablesService.validateConsumable(sku, "voucher-1") }
    assertTrue(Host.waitUntil { ConsumableDao.countByType(EConsumableType.REPORTANALYZE) == 1 })
    var requested = false
    AnalysedReportService.analyseReport(navigation, reportId, false) { requested = true }
    assertTrue(Host.waitUntil { requested })
    Host.waitUntil(3) { false } // the sync the request started ends first
}
