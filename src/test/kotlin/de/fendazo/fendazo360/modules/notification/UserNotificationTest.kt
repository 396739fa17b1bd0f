package de.fendazo.fendazo360.modules.notification

import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import host.AppRunner
import host.Host
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class UserNotificationTest {

    /** The server holds a CardioFinder help notification for the user: the next start of the app shows the help card and marks it read. */
    @Test
    fun userNotificationShownOnStartAndMarkedRead() {
        Host.loggedIn()
        val userId = LoginUtil.getUserId()!!
        val id = Host.backend!!.addNotification(userId, "CardioHelpDataNotification", JSONObject())

        val navigation = Host.launchApp().last()
        assertTrue(Host.waitUntil { "Cardio finder help disturber title" in Host.texts(navigation) })
        assertTrue(Host.backend!!.notificationRead(userId, id))
    }
}
