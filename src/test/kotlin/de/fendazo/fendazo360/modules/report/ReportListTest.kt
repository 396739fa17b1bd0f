package de.fendazo.fendazo360.modules.report

import android.app.Activity
import android.app.Service
import android.widget.ListView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.navigationmenu.adapter.NavigationMenuDataHolder
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportItem
import androidx.test.platform.app.InstrumentationRegistry
import host.AppRunner
import host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class ReportListTest {

    /** A logged-in user's report on the server reaches the list through the app's user sync. */
    @Test
    fun syncedReportIsListed() {
        val navigation = Host.loggedIn()
        val reportId = Host.backend!!.addReport(LoginUtil.getUserId(), System.currentTimeMillis() - 3_600_000, 72)
        backToApp(navigation)
        openMenuEntry(navigation, EMenuType.REPORTS)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "ReportListFragment" })
        assertTrue(waitWithServices { reportIds(navigation).contains(reportId) })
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

    private fun reportIds(navigation: Activity): List<String> {
        val list = navigation.findViewById<ListView>(R.id.pdfList) ?: return emptyList()
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.count).mapNotNull { (adapter.getItem(it) as? IReportItem)?.report?.reportId }
    }

    private fun openMenuEntry(navigation: Activity, type: EMenuType) {
        val position = NavigationMenuDataHolder.getInstance().menuItems.indexOfFirst { it.menuType == type }
        val menu = navigation.findViewById<RecyclerView>(R.id.menuList)
        navigation.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        Host.waitUntil(1) { false }
        Host.waitUntil(2) { menu.findViewHolderForAdapterPosition(position) != null }
        menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Host.waitUntil(1) { false }
    }
}
