package de.fendazo.fendazo360.modules.userdata

import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.screening.ScreeningService
import host.AppRunner
import host.Host
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Instrumentation

@RunWith(AppRunner::class)
class UserSyncTest {

    /** A program activated on the server shows in the app once the user returns to it: resuming runs the user sync (GET users/{id}). */
    @Test
    fun resumingTheAppSyncsTheUser() {
        val navigation = Host.loggedIn()
        assertNull(ScreeningService.getCurrentScreening())
        Host.backend!!.addPartnerId("SYNC1", "email", "screening")
        Host.backend!!.redeemPartnerId(LoginUtil.getUserId(), "SYNC1")
        // the user leaves the app and comes back
        Instrumentation().apply { callActivityOnPause(navigation); callActivityOnResume(navigation) }
        assertTrue(Host.waitUntil { ScreeningService.getCurrentScreening() != null })
    }
}
