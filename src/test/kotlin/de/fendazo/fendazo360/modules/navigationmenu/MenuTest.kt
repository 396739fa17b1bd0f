package de.fendazo.fendazo360.modules.navigationmenu

import de.fendazo.fendazo360.modules.navigationmenu.adapter.NavigationMenuDataHolder
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class MenuTest {

    /** After the login the menu was rebuilt with the profile entry; each entry a logged-in free user may open leads to its screen. */
    @Test
    fun freeEntriesOpenTheirScreens() {
        val navigation = Host.loggedIn()
        val types = NavigationMenuDataHolder.getInstance().menuItems.map { it.menuType }
        assertTrue(EMenuType.PROFILE in types && EMenuType.LOGIN !in types)
        val screens = linkedMapOf(
            EMenuType.PERSON to "UserInfoFragment",
            EMenuType.MEASUREMENT_TUTORIAL to "TutorialFragment",
            EMenuType.PAYMENT to "ProductChoiceFragment",
            EMenuType.TERMS to "AppInformationFragment",
            EMenuType.MEANING to "UsageOfAppFragment",
            EMenuType.DASHBOARD to "DashboardFragment",
        )
        for ((type, screen) in screens) {
            Host.openMenuEntry(navigation, type)
            Host.waitUntil(3) { Host.visibleFragment(navigation) == screen }
            assertEquals("$type", screen, Host.visibleFragment(navigation))
        }
    }
}
