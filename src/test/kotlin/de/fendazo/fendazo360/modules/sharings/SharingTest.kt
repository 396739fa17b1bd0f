package de.fendazo.fendazo360.modules.sharings

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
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
        Host.openMenuEntry(navigation, EMenuType.PROFILE)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "LegacyLoginFragment" })
        navigation.findViewById<EditText>(R.id.logoutVoucherEditText).setText("SHARE1")
        navigation.findViewById<View>(R.id.logoutSaveButton).performClick()
        assertTrue(Host.waitUntil { Host.dialogText() == "Logout screen save success alert message" })
        Host.pressDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DashboardFragment" })
        Host.openMenuEntry(navigation, EMenuType.PROFILE)
        assertTrue(Host.waitUntil { navigation.findViewById<View>(R.id.servicesRecyclerView)?.let { findText(it, "Program SHARE1") } != null })
        click(findText(navigation.findViewById(R.id.servicesRecyclerView), "Program SHARE1")!!)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "SharingInfoScreenFragment" })
        assertEquals("Program SHARE1", navigation.findViewById<TextView>(R.id.infoHeadline).text.toString())
        click(findText(navigation.window.decorView, "Info screen deactivate sharing program button")!!)
        assertTrue(Host.waitUntil { findText(navigation.window.decorView, "Info screen activate sharing program button") != null })
        assertFalse(SharingService.findSharingById("SHARE1")!!.mActive)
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
