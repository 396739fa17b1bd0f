package de.fendazo.fendazo360.modules.report

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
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
import org.robolectric.Robolectric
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
        val list = navigation.findViewById<ListView>(R.id.pdfList)
        val position = reportIds(navigation).indexOf(reportId)
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        assertTrue(waitWithServices { Host.visibleFragment(navigation) == "ReportDetailFragment" })
        assertTrue(waitWithServices { navigation.findViewById<View>(R.id.pdfProgressBar)?.visibility == View.GONE })
        assertTrue(shadowOf(navigation).clickMenuItem(R.id.nav_share_report))
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", share.type)
        assertEquals(1, share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    /** Long press, "delete", the delete action, confirm: the report is gone from the server, the database and the list. */
    @Test
    fun deletedReportIsGone() {
        val (navigation, reportId) = listWithSyncedReport()
        val list = navigation.findViewById<ListView>(R.id.pdfList)
        val position = reportIds(navigation).indexOf(reportId)
        list.onItemLongClickListener.onItemLongClick(list, list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        Host.waitUntil(1) { false }
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Reports screen button delete")
        clickText(navigation.window.decorView, "Reports screen button delete")
        assertEquals("Reports screen alert message delete confirmation", Host.dialogText())
        Host.pressDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
        assertTrue(waitWithServices { reportId !in reportIds(navigation) })
        assertFalse(Host.backend!!.hasReport(reportId))
        assertTrue(DatabaseProvider.getValidPdfReports().none { it.reportId == reportId })
    }

    private fun listWithSyncedReport(): Pair<Activity, String> {
        val navigation = Host.loggedIn()
        val reportId = Host.backend!!.addReport(LoginUtil.getUserId(), System.currentTimeMillis() - 3_600_000, 72)
        backToApp(navigation)
        Host.openMenuEntry(navigation, EMenuType.REPORTS)
        check(waitWithServices { reportId in reportIds(navigation) }) { "report not listed: ${Host.texts(navigation)}" }
        return navigation to reportId
    }

    /** The user leaves the app and comes back: the app syncs the user's data on resume. */
    private fun backToApp(navigation: Activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(navigation)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(navigation)
        waitWithServices(3) { false }
    }

    /** Like Host.waitUntil, while the device runs the services the app starts (report downloads, database loads). */
    private fun waitWithServices(seconds: Int = 10, done: () -> Boolean): Boolean {
        val app = RuntimeEnvironment.getApplication()
        return Host.waitUntil(seconds) {
            generateSequence { shadowOf(app).nextStartedService }.forEach {
                Robolectric.buildService(Class.forName(it.component!!.className) as Class<Service>, it).create().startCommand(0, 1)
            }
            done()
        }
    }

    private fun reportIds(navigation: Activity): List<String?> {
        val adapter = navigation.findViewById<ListView>(R.id.pdfList)?.adapter ?: return emptyList()
        return (0 until adapter.count).map { (adapter.getItem(it) as? IReportItem)?.report?.reportId }
    }

    private fun clickText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
        Host.waitUntil(1) { false }
    }
}
