package de.fendazo.fendazo360.modules.report

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportItem
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class ReportListTest {

    /** A logged-in user's report on the server reaches the drawer's report list through the app's user sync. */
    @Test
    fun syncedReportIsListed() {
        val (navigation, reportId) = listWithSyncedReport()
        assertTrue(reportId in reportIds(navigation))
    }

    /** Tapping the report opens its detail with the downloaded PDF, which the share action hands to the share chooser. */
    @Test
    fun reportOpensItsDetail() {
        val (navigation, reportId) = listWithSyncedReport()
        Host.clickListItem(navigation, R.id.pdfList, reportIds(navigation).indexOf(reportId))
        assertTrue(Host.waitWithServices { Host.visibleFragment(navigation) == "ReportDetailFragment" })
        assertTrue(Host.waitWithServices { navigation.findViewById<View>(R.id.pdfProgressBar)?.visibility == View.GONE })
        assertTrue(shadowOf(navigation).clickMenuItem(R.id.nav_share_report))
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", share.type)
        assertEquals(1, share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    /**
     * Long press, a sync that ends while the dialog is open (the list reloads), "delete", the delete action, confirm:
     * the report is gone from the server, the database and the list.
     */
    @Test
    fun deletedReportIsGone() {
        val (navigation, reportId) = listWithSyncedReport()
        Host.clickListItem(navigation, R.id.pdfList, reportIds(navigation).indexOf(reportId), long = true)
        backToApp(navigation)
        Host.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Reports screen button delete")
        Host.clickText(navigation.window.decorView, "Reports screen button delete")
        assertEquals("Reports screen alert message delete confirmation", Host.dialogText())
        Host.pressDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitWithServices { reportId !in reportIds(navigation) })
        assertFalse(Host.backend!!.hasReport(reportId))
        assertTrue(DatabaseProvider.getValidPdfReports().none { it.reportId == reportId })
    }

    /** A report that a sync brings while the list is open (the user leaves the app and returns) shows in the list. */
    @Test
    fun reportSyncedWhileListIsOpenIsListed() {
        val navigation = Host.loggedIn()
        Host.openMenuEntry(navigation, EMenuType.REPORTS)
        check(Host.waitWithServices { navigation.findViewById<View>(R.id.pdfList)?.isShown == true })
        val reportId = Host.backend!!.addReport(LoginUtil.getUserId(), System.currentTimeMillis() - 3_600_000, 72, true)
        backToApp(navigation)
        assertTrue(Host.waitWithServices { reportId in reportIds(navigation) })
    }

    private fun listWithSyncedReport(): Pair<Activity, String> {
        val navigation = Host.loggedIn()
        val reportId = Host.backend!!.addReport(LoginUtil.getUserId(), System.currentTimeMillis() - 3_600_000, 72, true)
        backToApp(navigation)
        Host.openMenuEntry(navigation, EMenuType.REPORTS)
        check(Host.waitWithServices { reportId in reportIds(navigation) }) { "report not listed: ${Host.texts(navigation)}" }
        return navigation to reportId
    }

    /** The user leaves the app and comes back: the app syncs the user's data on resume. */
    private fun backToApp(navigation: Activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(navigation)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(navigation)
        Host.waitWithServices(3) { false }
    }


    private fun reportIds(navigation: Activity) = Host.listItems(navigation, R.id.pdfList).map { (it as? IReportItem)?.report?.reportId }

}
