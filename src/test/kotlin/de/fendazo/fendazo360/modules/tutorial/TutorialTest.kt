package de.fendazo.fendazo360.modules.tutorial

import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.navigationmenu.adapter.NavigationMenuDataHolder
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
        val position = NavigationMenuDataHolder.getInstance().menuItems.indexOfFirst { it.menuType == EMenuType.MEASUREMENT_TUTORIAL }
        val menu = navigation.findViewById<RecyclerView>(R.id.menuList)
        navigation.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        Host.waitUntil(2) { menu.findViewHolderForAdapterPosition(position) != null }
        menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "TutorialFragment" })

        fun caption() = navigation.findViewById<TextView>(R.id.captionFendazoText).text.toString()
        val next = navigation.findViewById<TextView>(R.id.nextButton)
        assertEquals("Video tutorial remove case title", caption())
        repeat(4) { next.performClick(); Host.waitUntil(1) { false } }
        assertEquals("Video tutorial pulse curve title", caption())
        assertEquals("Measurement tutorial button close", next.text.toString())

        next.performClick()
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DashboardFragment" })
    }
}
