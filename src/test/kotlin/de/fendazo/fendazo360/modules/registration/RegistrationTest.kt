package de.fendazo.fendazo360.modules.registration

import android.app.Activity
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import host.AppRunner
import org.robolectric.Shadows.shadowOf
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class RegistrationTest {

    /** Login "Sign up" → access code → Continue: the code is checked on the server (POST registration-validation). */
    private fun continueWithCode(code: String): Activity {
        val navigation = Host.toLoginScreen()
        Host.click(navigation) { it.startsWith("Login screen register button text part one") }
        check(Host.waitUntil { Host.visibleFragment(navigation) == "VoucherFragment" })
        Host.type(navigation, 0, code)
        Host.click(navigation) { it == "Registration screen button label continue registration" }
        return navigation
    }

    /** Registration with the code of an e-mail program and the address new@example.com. */
    private fun registerWithEmail(code: String): Activity {
        Host.backend!!.addPartnerId(code, "email", "screening")
        val navigation = continueWithCode(code)
        check(Host.waitUntil { Host.visibleFragment(navigation) == "RegistrationFragment" })
        Host.type(navigation, 0, "new@example.com")
        Host.type(navigation, 1, "new@example.com")
        Host.type(navigation, 2, "Passw0rdX")
        Host.type(navigation, 3, "Passw0rdX")
        Host.click(navigation) { it == "Registration screen button label send registration" }
        return navigation
    }

    /** A valid access code whose program asks for a username leads to the registration screen asking for a username. */
    @Test
    fun validCodeOpensRegistrationWithTheServersInputPolicy() {
        Host.backend!!.addPartnerId("CODE1", "username", "screening")
        val navigation = continueWithCode("code1")
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "RegistrationFragment" })
        assertTrue("Registration screen label username" in Host.texts(navigation))
    }

    /** A new user registers with an access code and e-mail: the account is made on the server and the confirm-mail card shows. */
    @Test
    fun newUserRegistersWithCodeAndEmail() {
        val navigation = registerWithEmail("CODE2")
        assertTrue(Host.waitUntil(20) { Host.visibleFragment(navigation) == "ConfirmMailFragment" })
        val account = Host.backend!!.account(Host.backend!!.userIdOf("new@example.com"))
        assertEquals("new@example.com", account.getString("pendingEmail"))
        assertEquals("CODE2", account.getString("screeningPartnerId"))
    }

    /** A registration not confirmed in time: the next sync ends the session, and the login screen asks for the address to
     *  send a new confirmation mail to (POST confirmation-mails). */
    @Test
    fun unconfirmedRegistrationAsksForANewConfirmationMail() {
        val navigation = registerWithEmail("CODE3")
        check(Host.waitUntil(20) { Host.visibleFragment(navigation) == "ConfirmMailFragment" })
        val userId = Host.backend!!.userIdOf("new@example.com")
        Host.backend!!.passConfirmationTime(userId)
        SyncUserDataService.startBackgroundSync(navigation)
        Host.answerEmailDialog("other@example.com")
        assertTrue(Host.waitUntil { Host.dialogText() == "Alert message mail confirmation check inbox" })
        assertEquals("LegacyLoginFragment", Host.visibleFragment(navigation))
        assertEquals("other@example.com", Host.backend!!.account(userId).getString("pendingEmail"))
    }

    /** Without a code, "Skip registration" makes an anonymous account on the server and opens the dashboard. */
    @Test
    fun skipRegistrationMakesAnAnonymousAccount() {
        val navigation = Host.toLoginScreen()
        Host.click(navigation) { it.startsWith("Login screen register button text part one") }
        check(Host.waitUntil { Host.visibleFragment(navigation) == "VoucherFragment" })
        Host.click(navigation) { it == "Registration screen button label continue registration without partnerid" }
        check(Host.waitUntil { Host.visibleFragment(navigation) == "RegistrationFragment" })
        shadowOf(navigation).clickMenuItem(R.id.skipRegistrationButton)
        // the note shown once after installing a release stands over the dashboard: the user goes back
        if (Host.waitUntil { Host.visibleFragment(navigation) == "DisturberFragment" }) navigation.onBackPressed()
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DashboardFragment" })
        assertEquals(true, LoginUtil.isAnonymousUser)
        assertEquals(true, Host.backend!!.account(LoginUtil.getUserId())!!.getBoolean("anonymous"))
    }
}
