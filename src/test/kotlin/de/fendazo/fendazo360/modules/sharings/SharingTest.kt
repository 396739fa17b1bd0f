package de.fendazo.fendazo360.modules.sharings

import android.widget.TextView
import com.fendazo.heartbeats.R
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class SharingTest {

    /** A sharing redeemed on the account screen opens its info screen; deactivating it patches the user and flips the button. */
    @Test
    fun deactivatingASharingFlipsItsButton() {
        Host.backend!!.addPartnerId("SHARE1", "email", "sharing")
        val navigation = Host.loggedIn()
        Host.openRedeemedProgram(navigation, "SHARE1")
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "SharingInfoScreenFragment" })
        assertEquals("Program SHARE1", navigation.findViewById<TextView>(R.id.infoHeadline).text.toString())
        Host.clickText(navigation.window.decorView, "Info screen deactivate sharing program button")
        assertTrue(Host.waitUntil { Host.findText(navigation.window.decorView, "Info screen activate sharing program button") != null })
        assertFalse(SharingService.findSharingById("SHARE1")!!.mActive)
    }
}
