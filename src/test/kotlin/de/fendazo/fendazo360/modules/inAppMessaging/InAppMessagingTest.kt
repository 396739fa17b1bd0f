package de.fendazo.fendazo360.modules.inAppMessaging

import android.content.Intent
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import host.AppRunner
import host.Host
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class InAppMessagingTest {

    /** A server message for the user shows as a card on the dashboard; its button marks it clicked and opens the link. */
    @Test
    fun messageCardButtonMarksClickedAndOpensLink() {
        val navigation = Host.loggedIn()
        val userId = LoginUtil.getUserId()!!
        val id = Host.backend!!.addNotification(userId, "InAppMessageNotification", JSONObject()
            .put("title", "News title").put("text", "News text").put("img", JSONObject.NULL)
            .put("buttonText", "Read more").put("buttonAction", "https://www.example.com/news"))

        // the user comes back to the dashboard through the menu
        Host.openMenuEntry(navigation, EMenuType.MEANING)
        Host.openMenuEntry(navigation, EMenuType.DASHBOARD)
        assertTrue(Host.waitUntil { "News title" in Host.texts(navigation) })
        assertTrue("News text" in Host.texts(navigation))

        Host.click(navigation) { it == "Read more" }
        assertTrue(Host.waitUntil { Host.backend!!.notificationClicked(userId, id) })
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(navigation).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.com/news", opened.dataString)
    }
}
