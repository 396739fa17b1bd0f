package de.fendazo.fendazo360.modules.disturber

import android.app.AlertDialog
import de.fendazo.fendazo360.core.utils.AppInformationUtil
import host.AppRunner
import host.Host
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class DisturberTest {

    /** After the first login the installation note stands over the dashboard once; back leads to the dashboard. */
    @Test
    fun installationNoteShowsOnceAfterLogin() {
        Host.backend!!.addUser("tester", "tester@example.com", "Secret123!")
        val navigation = Host.toLoginScreen()
        Host.type(navigation, 0, "tester")
        Host.type(navigation, 1, "Secret123!")
        Host.click(navigation) { it == "Login screen login button label" }
        assertTrue(Host.waitUntil { Host.dialogText() == "Alert message login success" })
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DisturberFragment" })
        assertTrue("Android installation note disturber upper text" in Host.texts(navigation))
        assertFalse(AppInformationUtil.getInstance().shouldShowInstallationNote())
        navigation.onBackPressed()
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DashboardFragment" })
    }
}
