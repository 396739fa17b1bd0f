package de.fendazo.fendazo360.modules.payment.services

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.payment.models.ESubscriptionType
import de.fendazo.fendazo360.modules.navigationmenu.adapter.NavigationMenuDataHolder
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class FreemiumTest {

    /** The server offers a 14-day trial: "Unlock premium" from the drawer, the freemium button, confirm: the user is premium (freemium) and back on the dashboard. */
    @Test
    fun freemiumMakesUserPremium() {
        val navigation = Host.loggedIn()
        Host.backend!!.setFreemiumDays(14)
        openMenuEntry(navigation, EMenuType.PAYMENT)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "ProductChoiceFragment" })

        navigation.findViewById<View>(R.id.unlockFreemiumBottomButton).performClick()
        assertTrue(Host.waitUntil { Host.dialogText() == "Alert message freemium info" })
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        assertTrue(Host.waitUntil { PremiumUtil.isPremium() })
        assertEquals(ESubscriptionType.FREEMIUM, PremiumUtil.getInstance().paymentDetails!!.paymentType)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DashboardFragment" })
    }

    private fun openMenuEntry(navigation: Activity, type: EMenuType) {
        val position = NavigationMenuDataHolder.getInstance().menuItems.indexOfFirst { it.menuType == type }
        val menu = navigation.findViewById<RecyclerView>(R.id.menuList)
        navigation.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        Host.waitUntil(1) { false }
        Host.waitUntil(2) { menu.findViewHolderForAdapterPosition(position) != null }
        menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Host.waitUntil(1) { false }
    }
}
