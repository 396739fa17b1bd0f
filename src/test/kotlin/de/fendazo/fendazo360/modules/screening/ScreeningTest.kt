package de.fendazo.fendazo360.modules.screening

import android.widget.TextView
import com.fendazo.heartbeats.R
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
        Host.openRedeemedProgram(navigation, "SCREEN1")
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "ScreeningInfoScreenFragment" })
        assertEquals("Program SCREEN1", navigation.findViewById<TextView>(R.id.infoHeadline).text.toString())
        Host.clickText(navigation.window.decorView, "Info screen end screening program button")
        assertEquals("Screening alert message are you sure to finish screening", Host.dialogText())
        Host.pressDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitUntil { Host.dialogText() == "Ending the program ends its premium access" })
        Host.pressDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "LegacyLoginFragment" && ScreeningService.getCurrentScreening() == null })
    }
}
