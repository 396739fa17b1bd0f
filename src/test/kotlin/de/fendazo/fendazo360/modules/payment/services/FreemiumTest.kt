package de.fendazo.fendazo360.modules.payment.services

import android.app.AlertDialog
import android.view.View
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.payment.models.ESubscriptionType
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
        Host.openMenuEntry(navigation, EMenuType.PAYMENT)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "ProductChoiceFragment" })

        Host.tap(navigation.findViewById<View>(R.id.unlockFreemiumBottomButton))
        assertTrue(Host.waitUntil { Host.dialogText() == "Alert message freemium info" })
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        assertTrue(Host.waitUntil { PremiumUtil.isPremium() })
        assertEquals(ESubscriptionType.FREEMIUM, PremiumUtil.getInstance().paymentDetails!!.paymentType)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DashboardFragment" })
    }
}
