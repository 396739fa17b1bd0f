package de.fendazo.fendazo360.modules.registration

import android.view.View
import android.webkit.WebView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import host.AppRunner
import host.Host
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class EnrollmentTest {

    /** The dashboard account button's info icon opens the "why register" info screen. */
    @Test
    fun accountButtonInfoOpensRegistrationInfo() {
        val navigation = Host.loggedIn()
        Host.tap(navigation.findViewById<View>(R.id.loginButton).findViewById<View>(R.id.topRighIconView))
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "RegistrationInfoScreenFragment" })
    }

    /** An enrollment reminder from the server shows its card; "continue" opens the enrollment page, whose success and close lead to the dashboard. */
    @Test
    fun enrollmentReminderLeadsThroughTheEnrollmentPage() {
        val navigation = Host.loggedIn()
        Host.backend!!.addNotification(LoginUtil.getUserId()!!, "EnrollmentReminderNotification",
            JSONObject().put("enrollmentUrl", "https://www.example.com/enroll"))
        Host.openMenuEntry(navigation, EMenuType.MEANING)
        Host.openMenuEntry(navigation, EMenuType.DASHBOARD)
        assertTrue(Host.waitUntil { "Enrollment reminder title" in Host.texts(navigation) })
        Host.click(navigation) { it == "Enrollment reminder continue button text" }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "EnrollmentJSWebViewFragment" })
        val webView = navigation.findViewById<WebView>(R.id.webView)
        assertEquals("https://www.example.com/enroll", shadowOf(webView).lastLoadedUrl)

        val bridge = shadowOf(webView).getJavascriptInterface("HeartbeatsApp")
        val page = bridge.javaClass.getDeclaredMethod("actionHandler", String::class.java).apply { isAccessible = true }
        page.invoke(bridge, """{"message":"MSG_SUCCESS"}""")
        Host.waitUntil(3) { false }
        page.invoke(bridge, """{"message":"MSG_CLOSE"}""")
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DashboardFragment" })
    }
}
