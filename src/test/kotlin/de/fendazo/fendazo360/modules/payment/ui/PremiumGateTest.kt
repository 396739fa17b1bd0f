package de.fendazo.fendazo360.modules.payment.ui

import android.view.View
import android.widget.TextView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import host.AppRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class PremiumGateTest {

    /** A free user taps "Reminder" in the drawer menu: the premium-only alert shows and the reminder screen stays closed. */
    @Test
    fun freeUserCannotOpenReminders() {
        val navigation = Host.launchApp().last()
        Host.openMenuEntry(navigation, EMenuType.REMINDER)
        assertTrue(Host.waitUntil { dialogText() == "Alert message reminder only for premium" })
        assertNotEquals("ReminderFragment", Host.visibleFragment(navigation))
    }

    /** "Unlock premium" from the drawer menu, then "unlock": without the store no prices come, no product can be bought. */
    @Test
    fun productChoiceShowsNoPricesWithoutTheStore() {
        val navigation = Host.launchApp().last()
        Host.openMenuEntry(navigation, EMenuType.PAYMENT)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "ProductChoiceFragment" })
        Host.tap(navigation.findViewById<View>(R.id.paymentUnlock))
        assertTrue(Host.waitUntil { dialogText() != null })
        assertEquals(View.GONE, navigation.findViewById<View>(R.id.premium1Month).visibility)
        assertEquals(View.GONE, navigation.findViewById<View>(R.id.premium12Months).visibility)
        assertFalse(PremiumUtil.isPremium())
    }

    private fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
