package de.fendazo.fendazo360.modules.tcc.ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState
import de.fendazo.fendazo360.modules.tcc.ui.adapter.AnalyzedReportItem
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.fendazo360.modules.tcc.requestAnalysis
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class AnalyzedReportsTest {

    /** A report the telecardiologist analysed is listed in the drawer's report list under the "analysed" tab; tapping it opens its detail. */
    @Test
    fun analyzedReportIsListedAndOpens() {
        val (navigation, reportId) = analyzedReportListed()
        Host.clickListItem(navigation, R.id.pdfListAnalyzed, analyzedIds(navigation).indexOf(reportId))
        assertTrue(Host.waitWithServices { Host.visibleFragment(navigation) == "ReportDetailFragment" })
    }

    /** Long press on the analysed report, "delete", confirm the TCC warning: the report is gone from the server and the analysed list. */
    @Test
    fun analyzedReportIsDeleted() {
        val (navigation, reportId) = analyzedReportListed()
        Host.clickListItem(navigation, R.id.pdfListAnalyzed, analyzedIds(navigation).indexOf(reportId), long = true)
        Host.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Reports screen button delete")
        assertEquals("Reports screen alert message warning delete tcc selection contains normal reports", Host.dialogText())
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitWithServices { reportId !in analyzedIds(navigation) })
        assertFalse(Host.backend!!.hasReport(reportId))
    }

    /** A logged-in user's report analysed by the telecardiologist, shown in the drawer's report list under the "analysed" tab. */
    private fun analyzedReportListed(): Pair<Activity, String> {
        val navigation = Host.loggedIn()
        val reportId = Host.backend!!.addReport(LoginUtil.getUserId()!!, System.currentTimeMillis() - 3_600_000, 72, true)
        requestAnalysis(navigation, reportId)
        Host.backend!!.completeAnalysis(reportId)
        SyncUserDataService.startBackgroundSync(navigation)
        assertTrue(Host.waitUntil { DatabaseProvider.findPdfReportByReportId(reportId)?.analyzeState == EAnalyzeState.ANALYZED })

        Host.openMenuEntry(navigation, EMenuType.REPORTS)
        Host.tap(navigation.findViewById<View>(R.id.reportListAnalyzedTab))
        assertTrue(Host.waitWithServices { reportId in analyzedIds(navigation) })
        return navigation to reportId
    }


    private fun analyzedIds(navigation: Activity) =
        Host.listItems(navigation, R.id.pdfListAnalyzed).map { (it as? AnalyzedReportItem)?.report?.reportId }

}
