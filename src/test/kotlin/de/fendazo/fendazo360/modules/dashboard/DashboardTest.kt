package de.fendazo.fendazo360.modules.dashboard

import android.Manifest
import android.view.View
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.modules.dashboard.ui.prefs.shouldShowPostNotificationAlert
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import host.AppRunner
import host.Host
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class DashboardTest {

    /**
     * The first dashboard asks once for the notification permission. A logged-in free user sees the free buttons, once
     * premium (synced) the premium ones; the tutorial button opens the tutorial.
     */
    @Test
    fun buttonsFollowPremiumStateAndTutorialButtonOpensTutorial() {
        val navigation = Host.loggedIn()
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(navigation).lastRequestedPermission.requestedPermissions)
        assertFalse(DefaultSharedPrefs.shouldShowPostNotificationAlert)
        assertTrue("Dashboard screen button headline free shorttest" in Host.texts(navigation))
        assertTrue("Dashboard screen button headline free fulltest" in Host.texts(navigation))

        Host.backend!!.grantPremium(LoginUtil.getUserId()!!)
        SyncUserDataService.startBackgroundSync(navigation)
        assertTrue(Host.waitUntil { "Dashboard screen button headline premium shorttest" in Host.texts(navigation) })
        assertTrue("Dashboard screen button headline premium fulltest" in Host.texts(navigation))

        Host.screenshot(navigation, java.io.File("target/dashboard.png")) // the dashboard after a login, as a user sees it
        Host.tap(navigation.findViewById<View>(R.id.measurementTutorialButton))
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "TutorialFragment" })
    }

    /** A user who turned notifications down before is asked again by the first dashboard. */
    @Test
    fun notificationPermissionIsAskedAgainAfterADenial() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val navigation = Host.loggedIn()
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(navigation).lastRequestedPermission.requestedPermissions)
    }
}
