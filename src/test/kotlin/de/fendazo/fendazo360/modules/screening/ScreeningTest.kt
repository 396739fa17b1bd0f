package de.fendazo.fendazo360.modules.screening

import android.app.Activity
import android.app.AlertDialog
import android.widget.TextView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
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
        endProgram(navigation)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "LegacyLoginFragment" && ScreeningService.getCurrentScreening() == null })
    }

    /** A username-only account whose screening has ended needs an e-mail address: the sync ends the session, and
     *  the login screen asks for the address to send a confirmation mail to (POST confirmation-mails). */
    @Test
    fun endedScreeningOfAUsernameAccountAsksForAnEmail() {
        Host.backend!!.addPartnerId("SCREEN2", "username", "screening")
        val navigation = Host.loggedIn("nomail", null)
        Host.openRedeemedProgram(navigation, "SCREEN2")
        check(Host.waitUntil { Host.visibleFragment(navigation) == "ScreeningInfoScreenFragment" })
        endProgram(navigation) // the app syncs after it
        Host.answerEmailDialog("nomail@example.com")
        assertTrue(Host.waitUntil { Host.dialogText() == "Alert message mail confirmation check inbox" })
        assertEquals("nomail@example.com", Host.backend!!.account(LoginUtil.getUserId()).getString("pendingEmail"))
    }

    /** The info screen's end button, confirmed, and its consequences accepted. */
    private fun endProgram(navigation: Activity) {
        Host.clickText(navigation.window.decorView, "Info screen end screening program button")
        assertEquals("Screening alert message are you sure to finish screening", Host.dialogText())
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitUntil { Host.dialogText() == "Ending the program ends its premium access" })
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
    }
}
