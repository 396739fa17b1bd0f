package de.fendazo.fendazo360.modules.tcc.ui

import android.view.View
import android.webkit.WebView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.tcc.storage.CardioInfoService
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.fendazo360.modules.tcc.requestAnalysis
import host.AppRunner
import host.Host
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class CardioFinderReminderTest {

    /** A report analysis recommends a doctor's visit (CardioFinder info); the server's last CardioFinder reminder shows on the next
     *  start with the way to unsubscribe; going back unsubscribes the user from the reminders (PATCH users/{id}/notifications). */
    @Test
    fun cardioFinderReminderUnsubscribes() {
        val userId = analyzedReportWithCardioFinder()
        Host.backend!!.addNotification(userId, "CardioReminderDataNotification", JSONObject().put("unsubscribe", true).put("phase", "cold"))
        val next = Host.launchApp().last()
        assertTrue(Host.waitUntil { "Cardiofinder reminder info screen final title" in Host.texts(next) })
        next.onBackPressed()
        assertTrue(Host.waitUntil { !Host.backend!!.cardioReminderEnabled(userId) })
        assertTrue(Host.waitUntil { Host.visibleFragment(next) != "CardioFinderReminderInfoScreenFragment" })
    }

    /** The reminder's "schedule now" opens the CardioFinder web app at the analysis' CardioFinder address; the page closes it through its JS bridge. */
    @Test
    fun scheduleNowOpensCardioFinderWebApp() {
        val userId = analyzedReportWithCardioFinder()
        Host.backend!!.addNotification(userId, "CardioReminderDataNotification", JSONObject().put("unsubscribe", false).put("phase", "hot"))
        val next = Host.launchApp().last()
        assertTrue(Host.waitUntil { Host.visibleFragment(next) == "CardioFinderReminderInfoScreenFragment" })

        Host.tap(next.findViewById<View>(R.id.scheduleNowButton))
        assertTrue(Host.waitUntil { Host.visibleFragment(next) == "CardioFinderJSWebViewFragment" })
        val webView = next.findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("/files/cardiofinder-"))
        val bridge = shadowOf(webView).getJavascriptInterface("HeartbeatsApp")
        bridge.javaClass.getDeclaredMethod("actionHandler", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"message":"MSG_CLOSE"}""")
        assertTrue(Host.waitUntil { Host.visibleFragment(next) == "CardioFinderReminderInfoScreenFragment" })
    }

    /** A logged-in user whose report a telecardiologist analysed with a doctor's visit recommended (CardioFinder info synced); returns the user id. */
    private fun analyzedReportWithCardioFinder(): String {
        val navigation = Host.loggedIn()
        val userId = LoginUtil.getUserId()!!
        val reportId = Host.backend!!.addReport(userId, System.currentTimeMillis() - 86_400_000, 88, false)
        requestAnalysis(navigation, reportId)
        Host.backend!!.completeAnalysis(reportId)
        SyncUserDataService.startBackgroundSync(navigation)
        assertTrue(Host.waitUntil { CardioInfoService.getCardiofinderInfo() != null })

        return userId
    }
}
