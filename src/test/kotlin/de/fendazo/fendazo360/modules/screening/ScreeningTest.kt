package de.fendazo.fendazo360.modules.screening

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
class ScreeningTest {

    /**
     * A logged-in user enters a screening partner code on the account screen; the programme listed there opens its info
     * screen, whose end button (confirmed, consequences accepted) ends it on the server and in the app.
     */
    @Test
    fun redeemedScreeningIsEndedFromItsInfoScreen() {
        Host.backend!!.addPartnerId("SCREEN1", "email", "screening")
        val navigation = Host.loggedIn()
        Host.openMenuEntry(navigation, EMenuType.PROFILE)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "LegacyLoginFragment" })
        navigation.findViewById<EditText>(R.id.logoutVoucherEditText).setText("SCREEN1")
        navigation.findViewById<View>(R.id.logoutSaveButton).performClick()
        assertTrue(Host.waitUntil { Host.dialogText() == "Logout screen save success alert message" })
        Host.pressDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DashboardFragment" })
        Host.openMenuEntry(navigation, EMenuType.PROFILE)
        assertTrue(Host.waitUntil { navigation.findViewById<View>(R.id.servicesRecyclerView)?.let { findText(it, "Program SCREEN1") } != null })
        click(findText(navigation.findViewById(R.id.servicesRecyclerView), "Program SCREEN1")!!)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "ScreeningInfoScreenFragment" })
        assertEquals("Program SCREEN1", navigation.findViewById<TextView>(R.id.infoHeadline).text.toString())
        click(findText(navigation.window.decorView, "Info screen end screening program button")!!)
        assertEquals("Screening alert message are you sure to finish screening", Host.dialogText())
        Host.pressDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitUntil { Host.dialogText() == "Ending the program ends its premium access" })
        Host.pressDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "LegacyLoginFragment" && ScreeningService.getCurrentScreening() == null })
    }

    private fun findText(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }

    private fun click(view: View) {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        Host.waitUntil(1) { false }
    }
}
