package de.fendazo.fendazo360.core.push

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Process
import com.google.firebase.messaging.RemoteMessage
import de.fendazo.fendazo360.core.push.models.EPushContext
import de.fendazo.fendazo360.core.push.models.IPushMessage
import de.fendazo.fendazo360.core.ui.NavigationActivity
import de.fendazo.fendazo360.modules.splashscreen.ui.SplashScreenActivity
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class PushTest {

    /** A "report analyzed" push arrives while the app is in the background: a notification shows whose tap opens the splash with the message. */
    @Test
    fun reportAnalyzedPushShowsNotification() {
        Host.loggedIn()
        val notification = reportAnalyzedPush()
        assertEquals("Report analysed", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashScreenActivity::class.java.name, tap.component!!.className)
        assertEquals(EPushContext.REPORT_ANALYZED, tap.getParcelableExtra<IPushMessage>(PushProcessor.EXTRA_PUSH_MESSAGE)!!.context)
    }

    /** Tapping the "report analyzed" notification starts the app through the splash, which routes to the analysed reports list. */
    @Test
    fun tapOnReportAnalyzedOpensAnalyzedReports() {
        Host.loggedIn()
        val tap = shadowOf(reportAnalyzedPush().contentIntent).savedIntent
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, tap).setup().get()
        var next: Intent? = null
        assertTrue(Host.waitUntil { next = shadowOf(splash).nextStartedActivity; next != null })
        val navigation = Robolectric.buildActivity(NavigationActivity::class.java, next).setup().get()
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "AnalyzedReportsFragment" })
    }

    /** A push with a context that this version doesn't know is taken as one without a context: no notification, no crash. */
    @Test
    fun pushWithUnknownContextIsIgnored() {
        Host.loggedIn()
        val push = RemoteMessage.Builder("heartbeats@fcm.googleapis.com").setData(mapOf(
            "context" to "onSomethingNew", "notificationTitle" to "New", "notificationBody" to "Something new")).build()
        Robolectric.buildService(FBMessagingService::class.java).create().get().onMessageReceived(push)
        val app = RuntimeEnvironment.getApplication()
        assertTrue(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.isEmpty())
    }

    /** Firebase hands the app a new token: the backend gets that token. */
    @Test
    fun newTokenReachesTheBackend() {
        Host.loggedIn()
        Robolectric.buildService(FBMessagingService::class.java).create().get().onNewToken("token-2")
        val backend = Host.backend!!
        assertTrue(Host.waitUntil { backend.account(backend.userIdOf("tester")).optString("pushDeviceId") == "token-2" })
    }

    /** Hands a "report analyzed" push to the app's messaging service while the app is in the background; returns the notification shown. */
    private fun reportAnalyzedPush(): Notification {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), null).apply {
                importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
            }))

        val push = RemoteMessage.Builder("heartbeats@fcm.googleapis.com").setData(mapOf(
            "context" to "onReportAnalyzed", "notificationTitle" to "Report analysed",
            "notificationBody" to "Your report was analysed", "reportId" to "r1")).build()
        Robolectric.buildService(FBMessagingService::class.java).create().get().onMessageReceived(push)

        return shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
    }
}
