package de.fendazo.fendazo360.modules.tcc.ui.views

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.payment.models.EConsumableType
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.payment.services.ConsumablesService
import de.fendazo.fendazo360.modules.payment.services.buildValidationPayload
import de.fendazo.fendazo360.modules.tcc.storage.ConsumableDao
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import host.AppRunner
import host.Host
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class TelecarePurchaseTest {

    /** With a report-analysis voucher redeemed, the user asks a telecardiologist to analyse a report: confirm → POST reports/{id}/analysis → success. */
    @Test
    fun reportAnalysisWithVoucher() {
        val navigation = Host.loggedIn() as AppCompatActivity
        val userId = LoginUtil.getUserId()!!
        val reportId = Host.backend!!.addReport(userId)
        val sku = "com.fendazo.preventicusheartbeats.analyze_report"
        Host.backend!!.addVoucher(buildValidationPayload(sku, "voucher-1"), "reportAnalyze")
        GlobalScope.launch(Dispatchers.IO) { ConsumablesService.validateConsumable(sku, "voucher-1") }
        assertTrue(Host.waitUntil { ConsumableDao.countByType(EConsumableType.REPORTANALYZE) == 1 })
        SyncUserDataService.startBackgroundSync(navigation)
        assertTrue(Host.waitUntil { DatabaseProvider.findPdfReportByReportId(reportId) != null })

        navigation.navigateTo(TelecarePurchaseFragment.newInstanceForSingleReport(DatabaseProvider.findPdfReportByReportId(reportId)!!))
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "TelecarePurchaseFragment" })
        navigation.findViewById<RoundIconButton>(R.id.purchaseButton).performClick()
        assertTrue(Host.waitUntil { Host.dialogText() == "Alert message report analyze requested" })
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        assertTrue(Host.waitUntil { Host.dialogText() == "Request report analyze screen alert success" })
        assertTrue(Host.backend!!.analysisRequested(reportId))
    }
}
