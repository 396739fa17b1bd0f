package de.fendazo.fendazo360.modules.login

import android.app.AlertDialog
import android.webkit.WebView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import host.AppRunner
import org.robolectric.Shadows.shadowOf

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

    /** A username-only account whose screening has ended is asked for an e-mail address at login; the login sent again
     *  with the address succeeds, and the address waits for its confirmation. */
    @Test
    fun loginAsksForTheEmailAnEndedScreeningNeeds() {
        Host.backend!!.addPartnerId("SCREEN3", "username", "screening")
        val userId = Host.backend!!.addUser("nomail", null, "Secret123!")
        Host.backend!!.redeemPartnerId(userId, "SCREEN3")
        Host.backend!!.endScreening(userId)
        val navigation = Host.toLoginScreen()
        Host.type(navigation, 0, "nomail")
        Host.type(navigation, 1, "Secret123!")
        Host.click(navigation) { it == "Login screen login button label" }
        Host.answerEmailDialog("nomail@example.com")
        assertTrue(Host.waitUntil { Host.dialogText() == "Alert message login success" })
        assertEquals("nomail@example.com", Host.backend!!.account(userId).getString("pendingEmail"))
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

    /** "Forgot password" opens the reset page; when the page reports the request finished, the "submitted" alert shows and OK goes back to login. */
    @Test
    fun passwordResetPageReportsSuccess() {
        val navigation = Host.toLoginScreen()
        Host.click(navigation) { it == "Login screen forgot password" }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "ResetPasswordFragment" })
        val webView = navigation.findViewById<WebView>(R.id.webView)
        assertEquals("https://api.service.example/password/reset", shadowOf(webView).lastLoadedUrl)
        val bridge = shadowOf(webView).getJavascriptInterface("HeartbeatsApp")
        val actionHandler = bridge.javaClass.getDeclaredMethod("actionHandler", String::class.java).apply { isAccessible = true }
        actionHandler.invoke(bridge, """{"action":"passwordLostSubmitted"}""")
        actionHandler.invoke(bridge, """{"action":"passwordLostFinished","data":{"result":"success"}}""")
        assertTrue(Host.waitUntil { Host.dialogText() == "Forgot password screen alert password submitted" })
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "LoginFragment" })
    }
}
