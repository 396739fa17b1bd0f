package de.fendazo.fendazo360.modules.tcc.ui.views

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.payment.models.EConsumableType
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.tcc.redeemVoucher
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import host.AppRunner
import host.Host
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
        val reportId = Host.backend!!.addReport(userId, System.currentTimeMillis() - 86_400_000, 88, false)
        redeemVoucher("com.fendazo.preventicusheartbeats.analyze_report", EConsumableType.REPORTANALYZE)
        SyncUserDataService.startBackgroundSync(navigation)
        assertTrue(Host.waitUntil { DatabaseProvider.findPdfReportByReportId(reportId) != null })

        navigation.navigateTo(TelecarePurchaseFragment.newInstanceForSingleReport(DatabaseProvider.findPdfReportByReportId(reportId)!!))
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "TelecarePurchaseFragment" })
        Host.tap(navigation.findViewById<RoundIconButton>(R.id.purchaseButton))
        assertTrue(Host.waitUntil { Host.dialogText() == "Alert message report analyze requested" })
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        assertTrue(Host.waitUntil { Host.dialogText() == "Request report analyze screen alert success" })
        assertTrue(Host.backend!!.analysisRequested(reportId))
    }
}
