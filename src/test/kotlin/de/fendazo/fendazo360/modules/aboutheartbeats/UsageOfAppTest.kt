package de.fendazo.fendazo360.modules.aboutheartbeats

import androidx.viewpager.widget.ViewPager
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class UsageOfAppTest {

    /** "Meaning of the app" from the menu: four pages; swiping to the last shows its text. */
    @Test
    fun pagerShowsFourPages() {
        val navigation = Host.launchApp().last()
        Host.openMenuEntry(navigation, EMenuType.MEANING)
        assertTrue(Host.waitUntil { "Usage of app page 1 upper text" in Host.texts(navigation) })

        val pager = navigation.findViewById<ViewPager>(R.id.viewpager)
        assertEquals(4, pager.adapter!!.count)
        pager.currentItem = 3
        assertTrue(Host.waitUntil { "Usage of app page 4 upper text" in Host.texts(navigation) })
    }
}
