package de.fendazo.fendazo360.modules.tcc.ui

import com.fendazo.sdk.modules.payment.models.EConsumableType
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.payment.services.ConsumablesService
import de.fendazo.fendazo360.modules.payment.services.buildValidationPayload
import de.fendazo.fendazo360.modules.tcc.AnalysedReportService
import de.fendazo.fendazo360.modules.tcc.storage.CardioInfoService
import de.fendazo.fendazo360.modules.tcc.storage.ConsumableDao
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import host.AppRunner
import host.Host
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class CardioFinderReminderTest {

    /** A report analysis recommends a doctor's visit (CardioFinder info); the server's last CardioFinder reminder shows on the next
     *  start with the way to unsubscribe; going back unsubscribes the user from the reminders (PATCH users/{id}/notifications). */
    @Test
    fun cardioFinderReminderUnsubscribes() {
        val navigation = Host.loggedIn()
        val userId = LoginUtil.getUserId()!!
        val reportId = Host.backend!!.addReport(userId)
        val sku = "com.fendazo.preventicusheartbeats.analyze_report"
        Host.backend!!.addVoucher(buildValidationPayload(sku, "voucher-1"), "reportAnalyze")
        GlobalScope.launch(Dispatchers.IO) { ConsumablesService.validateConsumable(sku, "voucher-1") }
        assertTrue(Host.waitUntil { ConsumableDao.countByType(EConsumableType.REPORTANALYZE) == 1 })
        var requested = false
        AnalysedReportService.analyseReport(navigation, reportId, false) { requested = true }
        assertTrue(Host.waitUntil { requested })
        Host.backend!!.completeAnalysis(reportId)
        SyncUserDataService.startBackgroundSync(navigation)
        assertTrue(Host.waitUntil { CardioInfoService.getCardiofinderInfo() != null })

        Host.backend!!.addNotification(userId, "CardioReminderDataNotification", JSONObject().put("unsubscribe", true).put("phase", "cold"))
        val next = Host.launchApp().last()
        assertTrue(Host.waitUntil { "Cardiofinder reminder info screen final title" in Host.texts(next) })
        next.onBackPressed()
        assertTrue(Host.waitUntil { !Host.backend!!.cardioReminderEnabled(userId) })
        assertTrue(Host.waitUntil { Host.visibleFragment(next) != "CardioFinderReminderInfoScreenFragment" })
    }
}
