package de.fendazo.fendazo360.core

import androidx.fragment.app.FragmentActivity
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.ui.NavigationActivity
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.splashscreen.ui.SplashScreenActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import host.AppRunner

@RunWith(AppRunner::class)
class AppStartTest {

    /** From the launcher icon: the splash boots the app, then the navigation starts on the dashboard and, for a new
     *  user, goes on to the welcome screen, with texts from the backend's wording, whose time it stores for the next sync. */
    @Test
    fun launcherReachesTheDashboardWithTheBackendsWording() {
        val screens = Host.launchApp()
        assertEquals(listOf(SplashScreenActivity::class.java, NavigationActivity::class.java), screens.map { it.javaClass })
        val navigation = screens.last() as FragmentActivity
        assertEquals(DashboardFragment::class.java.simpleName, navigation.supportFragmentManager.getBackStackEntryAt(0).name)
        assertEquals("WelcomeFragment", Host.visibleFragment(navigation))
        assertTrue(Host.waitUntil { "Welcome screen login button text" in Host.texts(navigation) })
        assertTrue(DatabaseProvider.findSyncTableContentsByLanguage("en")!!.timestamp > 0)
    }
}
