package de.fendazo.fendazo360.modules.login

import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import host.AppRunner

@RunWith(AppRunner::class)
class LoginTest {

    /** A registered user logs in from the welcome screen and lands on the dashboard, logged in. */
    @Test
    fun registeredUserLogsIn() {
        Host.loggedIn()
        assertTrue(LoginUtil.isLoggedIn())
    }

    /** A wrong password shows the invalid-login alert and leaves the user on the login screen, logged out. */
    @Test
    fun wrongPasswordShowsInvalidLogin() {
        Host.backend!!.addUser("tester", "tester@example.com", "Secret123!")
        val navigation = Host.toLoginScreen()
        Host.type(navigation, 0, "tester")
        Host.type(navigation, 1, "wrong")
        Host.click(navigation) { it == "Login screen login button label" }
        assertTrue(Host.waitUntil { Host.dialogText() == "Alert message login invalid login" })
        assertEquals("LoginFragment", Host.visibleFragment(navigation))
        assertFalse(LoginUtil.isLoggedIn())
    }

    /** Login "Sign up" opens the access-code screen; continuing with an empty code shows the inline error. */
    @Test
    fun emptyVoucherShowsTheInlineError() {
        val navigation = Host.toLoginScreen()
        Host.click(navigation) { it.startsWith("Login screen register button text part one") }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "VoucherFragment" })
        Host.click(navigation) { it == "Registration screen button label continue registration" }
        assertTrue(Host.waitUntil { "Registration alert message partner can not be empty" in Host.texts(navigation) })
        assertEquals("VoucherFragment", Host.visibleFragment(navigation))
    }
}
