package de.fendazo.fendazo360.modules.tutorial

import android.view.View
import android.widget.TextView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class TutorialTest {

    /** The tutorial from the menu walks its five steps; "close" on the last one leads to the dashboard. */
    @Test
    fun walksTheStepsAndClosesToTheDashboard() {
        val navigation = Host.loggedIn()
        Host.openMenuEntry(navigation, EMenuType.MEASUREMENT_TUTORIAL)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "TutorialFragment" })

        fun caption() = navigation.findViewById<TextView>(R.id.captionFendazoText).text.toString()
        val next = navigation.findViewById<TextView>(R.id.nextButton)
        assertEquals("Video tutorial remove case title", caption())
        repeat(4) { Host.tap(next) }
        assertEquals("Video tutorial pulse curve title", caption())
        assertEquals("Measurement tutorial button close", next.text.toString())

        Host.tap(next)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DashboardFragment" })
    }
}
