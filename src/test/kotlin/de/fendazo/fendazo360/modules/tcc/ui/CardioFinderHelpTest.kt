package de.fendazo.fendazo360.modules.tcc.ui

import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import host.AppRunner
import host.Host
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class CardioFinderHelpTest {

    /** The CardioFinder help card (a server notification) offers help: "help" opens the help screen with its FAQ, call and contact cards. */
    @Test
    fun helpDisturberOpensHelpScreen() {
        Host.loggedIn()
        Host.backend!!.addNotification(LoginUtil.getUserId()!!, "CardioHelpDataNotification", JSONObject())
        val navigation = Host.launchApp().last()
        assertTrue(Host.waitUntil { "Cardio finder help disturber button help text" in Host.texts(navigation) })

        Host.click(navigation) { it == "Cardio finder help disturber button help text" }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "CardioFinderHelpFragment" })
        assertTrue(Host.waitUntil { Host.texts(navigation).containsAll(listOf("Cardio finder help card faq title",
            "Cardio finder help card call title", "Cardio finder help card contact title")) })
    }
}
